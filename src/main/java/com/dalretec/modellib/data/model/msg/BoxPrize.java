package com.dalretec.modellib.data.model.msg;

/** A prize found in an opened blind box. */
public class BoxPrize {

    public String name;
    public String image;
}
