/*
 * Binds GreetDialog's views by id and routes clicks on btn_greet, tv_next and btn_close to its
 * onClick. A required view that is missing fails at bind time with an error naming the field. The
 * three clicked views are kept here so their listeners can be cleared later. unbind may run only
 * once, because a second call finds target null and throws.
 */
package com.bridevia.dreamapp.dialog;

/**
 * Class to bind views defined in GreetDialog
 */
public class GreetDialog_ViewBinding implements butterknife.Unbinder {
    public GreetDialog target;

    /**
     * Held only so unbind can remove the listener; btn_close has no field on the dialog.
     */
    public android.view.View btnGreetView;
    public android.view.View tvNextView;
    public android.view.View btnCloseView;

    @androidx.annotation.UiThread
    public GreetDialog_ViewBinding(final GreetDialog target, android.view.View source) {
        this.target = target;
        target.sp_content = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.sp_content, "field 'sp_content'", android.widget.Spinner.class);
        target.v_bg = butterknife.internal.Utils.findRequiredView(source, com.quyx.dream.R.id.v_bg, "field 'v_bg'");
        target.rv_greet = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.rv_greet, "field 'rv_greet'", androidx.recyclerview.widget.RecyclerView.class);
        android.view.View view;
        view = butterknife.internal.Utils.findRequiredView(source, com.quyx.dream.R.id.btn_greet, "field 'btn_greet' and method 'onClick'");
        target.btn_greet = butterknife.internal.Utils.castView(view, com.quyx.dream.R.id.btn_greet, "field 'btn_greet'", android.widget.Button.class);
        btnGreetView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before clicks are enabled
        // again on the main thread, on top of the dialog's own isFastClick check.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onClick(clicked);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.quyx.dream.R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = butterknife.internal.Utils.castView(view, com.quyx.dream.R.id.tv_next, "field 'tv_next'", android.widget.TextView.class);
        tvNextView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onClick(clicked);
            }
        });
        // btn_close is bound only for its click, so the dialog gets no field for it.
        view = butterknife.internal.Utils.findRequiredView(source, com.quyx.dream.R.id.btn_close, "method 'onClick'");
        btnCloseView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onClick(clicked);
            }
        });
    }


    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        GreetDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sp_content = null;
        target.v_bg = null;
        target.rv_greet = null;
        target.btn_greet = null;
        target.tv_next = null;

        // Clears the listeners so the views stop holding the anonymous listeners, which reference
        // the dialog.
        btnGreetView.setOnClickListener(null);
        btnGreetView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
