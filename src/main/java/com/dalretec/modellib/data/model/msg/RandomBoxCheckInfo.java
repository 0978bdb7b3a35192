package com.dalretec.modellib.data.model.msg;

/** Whether a blind box was opened: status "0" not yet, "1" opened; msg says so. */
public class RandomBoxCheckInfo {

    public String status;
    public String msg;
}
