package com.dalretec.modellib.net;

import com.quyx.dream.R;

import app.AppContext;

/**
 * The text shown for a failed call: the server's message, else a network failure.
 */
public class ApiErrors {

    public static String getMessage(Throwable e) {
        if (e instanceof ApiError && e.getMessage() != null) {
            return e.getMessage();
        }
        return AppContext.getContext().getString(R.string.net_error);
    }
}
