package com.dalretec.modellib.data.model;

/**
 * A button of a server-driven dialog: its text (may hold HTML), colours ("#RRGGBB"), the action
 * link a tap opens, and the seconds it stays inert after showing.
 */
public class ButtonInfo {

    public String text;
    public String textColor;
    public String bgColor;
    public String action;
    public int countdown;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getAction() {
        return action;
    }

    public int getCountdown() {
        return countdown;
    }
}
