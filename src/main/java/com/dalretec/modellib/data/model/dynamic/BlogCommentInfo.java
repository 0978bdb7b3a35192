package com.dalretec.modellib.data.model.dynamic;

/** A comment on a blog post. */
public class BlogCommentInfo {
}
