/*
 * Fills a PreFastVideoView's view fields by looking up ids under a source view and sends taps on
 * the start button to onStart. The start button is both a field and the click source. unbind
 * clears the fields and the listener and may run once per binding; a second call throws.
 */
package com.bridevia.dreamapp.module.fastav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class PreFastVideoView_ViewBinding implements Unbinder {
    public PreFastVideoView target;
    public View startView;

    @UiThread
    public PreFastVideoView_ViewBinding(PreFastVideoView target) {
        // The view is its own search root.
        this(target, target);
    }

    @UiThread
    public PreFastVideoView_ViewBinding(final PreFastVideoView target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onStart'");
        // castView checks that btn_start is a TextView before it goes into the field.
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
        startView = view;
        // DebouncingOnClickListener drops a repeat click that comes before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStart(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreFastVideoView target = this.target;
        // A second unbind, or an unbind after the target is gone, fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.btnStart = null;
        // Removing the listener drops the click path back to the view.
        startView.setOnClickListener(null);
        startView = null;
    }
}
