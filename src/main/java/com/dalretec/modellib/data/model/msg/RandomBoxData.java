package com.dalretec.modellib.data.model.msg;

/** A blind box given in a chat: its level ("1", "2", "3") and id. */
public class RandomBoxData implements java.io.Serializable {

    public String level;
    public String boxId;
}
