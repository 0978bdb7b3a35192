package com.dalretec.modellib.data.model.msg;

/** Extras of a chat text: its barrage style ("1" plain, "2", "3") and a dice point (0: none). */
public class ComMsgExtData {

    public String style;
    public int dicePoint;

    public int getDicePoint() {
        return dicePoint;
    }

    public String getStyle() {
        return style;
    }
}
