package com.dalretec.modellib.data.model.dynamic;

/** A comment on a blog post. */
public class BlogCommentInfo {

    public String id;
    public String blogId;
    public String userId;
    public String nickname;
    public String content;
    public String time;
}
