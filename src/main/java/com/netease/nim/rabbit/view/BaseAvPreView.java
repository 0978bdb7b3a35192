/*
 * Base for the ring panels. It holds the call being rung, set by setData(), and the AvPreCallback
 * that the panel calls to refuse, cancel or accept, set by setCallback(). Both public fields stay
 * null until their setters run, so a subclass reading them earlier sees null.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.pingan.baselibs.base.BaseFrameView;

/**
 * A panel shown while a call rings, with the call it shows and the screen it answers to.
 */
public class BaseAvPreView extends BaseFrameView {

    public AvPreCallback callback;
    public AvCallConfig avCallConfig;

    public BaseAvPreView(@NonNull Context context) {
        super(context);
    }

    public BaseAvPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAvPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(AvPreCallback callback) {
        this.callback = callback;
    }

    public void setData(AvCallConfig avCallConfig) {
        this.avCallConfig = avCallConfig;
    }
}
