/*
 * Serializable record of one QQ share entry: an int type taking QQShareType values (0 text, 1
 * image), a content string and an enabled flag, all set by the constructor and each exposed
 * through a plain getter and setter; setType accepts any int unchecked.
 */
package com.bridevia.dreamapp.thirdparty.wx;

import java.io.Serializable;

/**
 * QQ分享信息
 */
public class QQShareInfo implements Serializable {

    public interface QQShareType {
        int TYPE_TEXT = 0;
        int TYPE_IMAGE = 1;
    }

    public boolean enabled;

    /**
     * 0 文字 1：图片
     */
    public int type;

    public String content;

    public QQShareInfo(int type, String content, boolean enabled) {
        this.type = type;
        this.content = content;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
