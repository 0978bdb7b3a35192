package com.pingan.baselibs.web;

import android.app.Activity;

import java.io.Serializable;

/**
 * What the web screen does on "back" instead of closing (handed to it with the page).
 */
public interface GoBackCustomAction extends Serializable {

    void onGoBack(Activity activity);
}
