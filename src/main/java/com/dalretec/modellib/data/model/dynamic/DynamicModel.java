package com.dalretec.modellib.data.model.dynamic;

/** A dynamic (post) of a user. */
public class DynamicModel {
}
