/*
 * Connects SelectPhotoDialog to its layout: avatar_ll and desc_tv are looked up as required views,
 * and the album and cancel rows get debouncing listeners that call the dialog's click method. The
 * rows are stored only here, not on the dialog, so unbind can detach their listeners. unbind also
 * nulls the dialog fields and throws if called a second time.
 */
package com.bridevia.dreamapp.dialog;

/**
 * Class to bind views defined in SelectPhotoDialog
 */
public class SelectPhotoDialog_ViewBinding implements butterknife.Unbinder {
    public SelectPhotoDialog target;

    /**
     * Kept only for unbind, since the dialog has no fields for these rows.
     */
    public android.view.View albumView;
    public android.view.View cancelView;

    @androidx.annotation.UiThread
    public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, android.view.View source) {
        this.target = target;
        target.avatar_ll = butterknife.internal.Utils.findRequiredView(source, com.quyx.dream.R.id.avatar_ll, "field 'avatar_ll'");
        target.desc_tv = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.desc_tv, "field 'desc_tv'", android.widget.TextView.class);
        android.view.View view;
        view = butterknife.internal.Utils.findRequiredView(source, com.quyx.dream.R.id.rl_dialog_album, "method 'click'");
        albumView = view;
        // Debounced, so a second tap before clicks are enabled again on the main thread is dropped
        // instead of reaching click again.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.click(clicked);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.quyx.dream.R.id.rl_dialog_cancel, "method 'click'");
        cancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.click(clicked);
            }
        });
    }


    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        SelectPhotoDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatar_ll = null;
        target.desc_tv = null;

        albumView.setOnClickListener(null);
        albumView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
