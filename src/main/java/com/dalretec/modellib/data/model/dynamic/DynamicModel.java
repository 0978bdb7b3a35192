package com.dalretec.modellib.data.model.dynamic;

import java.util.List;

/** A dynamic (post) of a user. */
public class DynamicModel {

    public String id;
    public String userId;
    public String nickname;
    public String avatar;
    public String content;
    /** Picture addresses; for a video post the first one is its cover. */
    public List<String> pictures;
    public String video;
    /** The topic the post was published under. */
    public String label;
    public String time;
    public int praiseCount;
    /** 1 when the logged-in user has praised it. */
    public int praised;
    public int commentCount;
    public int flowerCount;
    /** Local only: the "publish" cell placed first in a grid. */
    public boolean addItem;

    public String getId() {
        return id;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
