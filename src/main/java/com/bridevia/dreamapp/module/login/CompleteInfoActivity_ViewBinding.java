/*
 * Binds `CompleteInfoActivity`'s views and click handlers from a root view, and releases them in
 * `unbind`. The constructor sets the four view fields on the activity and routes taps on the
 * birthday label, back icon, start button, change link and birthday row to `onViewClicked`. It
 * also keeps its own references to those clickable views so `unbind` can detach their listeners
 * later.
 */
package com.bridevia.dreamapp.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {

    public CompleteInfoActivity target;

    public View birthTvView;

    public View backView;

    public View startView;

    public View changeView;

    public View birthLayoutView;

    @UiThread
    public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
        // With no root given, lookups run against the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
        this.target = target;

        // The required-view lookups use the quoted description when a view is missing or has the
        // wrong type.
        target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
        target.nick_name_et = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nick_name_et'", EditText.class);
        View view;
        // `birth_tv` is both a field and a click target, so one lookup serves both, and the cast
        // checks that it is a `TextView`.
        view = Utils.findRequiredView(source, R.id.birth_tv, "field 'birth_tv' and method 'onViewClicked'");
        target.birth_tv = Utils.castView(view, R.id.birth_tv, "field 'birth_tv'", TextView.class);
        birthTvView = view;
        // Each click goes through the debouncing listener before reaching `onViewClicked`, on top
        // of the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_tv, "method 'onViewClicked'");
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.birth_ll, "method 'onViewClicked'");
        birthLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteInfoActivity target = this.target;
        if (target == null) {
            // A second `unbind` fails because `target` is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clears the activity's view fields, then detaches each listener, so the views no longer
        // reference the activity or this binding.
        target.etInvite = null;
        target.nick_name_et = null;
        target.birth_tv = null;
        target.iv_icon = null;

        birthTvView.setOnClickListener(null);
        birthTvView = null;
        backView.setOnClickListener(null);
        backView = null;
        startView.setOnClickListener(null);
        startView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        birthLayoutView.setOnClickListener(null);
        birthLayoutView = null;
    }
}
