/*
 * Connects CompleteSexAvatarInfoActivity to its layout. The two-argument constructor looks up the
 * four views into the activity's fields. It also sends clicks on back, next and change-avatar to
 * onViewClicked through debouncing listeners, and keeps those three views so unbind can detach
 * them. The one-argument constructor searches the window's decor view. unbind clears everything
 * once and throws on a second call.
 */
package com.bridevia.dreamapp.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

/**
 * 补全性别头像
 */

public class CompleteSexAvatarInfoActivity_ViewBinding implements Unbinder {
    public CompleteSexAvatarInfoActivity target;

    public View icBackView;
    public View btnNextView;
    public View changeAvatarView;

    @UiThread
    public CompleteSexAvatarInfoActivity_ViewBinding(CompleteSexAvatarInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteSexAvatarInfoActivity_ViewBinding(final CompleteSexAvatarInfoActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when a required view is missing or
        // has another type.
        target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
        target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
        target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);

        // All three clickable views share one handler, which tells them apart by view id.
        View view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        icBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.change_avatar, "method 'onViewClicked'");
        changeAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CompleteSexAvatarInfoActivity target = this.target;
        // target also serves as the bound flag: it is null after the first unbind, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb_male = null;
        target.rb_female = null;
        target.rg_gender = null;
        target.iv_icon = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through their listeners.
        icBackView.setOnClickListener(null);
        icBackView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        changeAvatarView.setOnClickListener(null);
        changeAvatarView = null;
    }
}
