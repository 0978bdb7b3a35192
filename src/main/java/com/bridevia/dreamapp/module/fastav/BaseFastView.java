/*
 * Base frame view for the fast-call video views, holding a FastViewCallback set through
 * setCallBack and a release hook that subclasses override.
 */
package com.bridevia.dreamapp.module.fastav;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.baselibs.base.BaseFrameView;

public class BaseFastView extends BaseFrameView {
    public BaseFastView(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private so subclasses in this package can report events; it stays null until
     * setCallBack is called.
     */
    FastViewCallback callback;

    public void setCallBack(FastViewCallback callBack) {
        this.callback = callBack;
    }

    public BaseFastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty here; FastNertcView overrides it to free its video views.
     */
    public void release() {
    }


    public interface FastViewCallback {
        void onRemoteJoin(String account);

        void onRemoteLeave(String account);

        void onAccountSwitch(String currentRender);

        void closeActivity();
    }
}
