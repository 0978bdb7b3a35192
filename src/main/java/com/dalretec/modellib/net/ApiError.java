package com.dalretec.modellib.net;

import com.dalretec.modellib.data.model.ErrorDialogInfo;

/** An error answer of the app server: its code and message. */
public class ApiError extends RuntimeException {

    public final int code;
    /** A refusal with a next step (code 207): the dialog that tells it, shown instead of the message. */
    public ErrorDialogInfo dialog;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }
}
