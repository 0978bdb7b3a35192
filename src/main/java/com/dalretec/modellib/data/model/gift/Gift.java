package com.dalretec.modellib.data.model.gift;

/** A gift of the gift shop. */
public class Gift {
}
