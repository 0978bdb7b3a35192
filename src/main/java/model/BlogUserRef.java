package model;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;

/** A blog post together with its author. */
public class BlogUserRef {

    public DynamicModel data;
}
