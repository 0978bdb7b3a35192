/*
 * Looks up HeadTipsDialog's four views as their declared types when the binding is built, failing
 * there if one is missing or of another type. unbind nulls them and may run only once.
 */
package com.bridevia.dreamapp.dialog;

/**
 * Class to bind views defined in HeadTipsDialog
 */
public class HeadTipsDialog_ViewBinding implements butterknife.Unbinder {
    public HeadTipsDialog target;


    @androidx.annotation.UiThread
    public HeadTipsDialog_ViewBinding(HeadTipsDialog target, android.view.View source) {
        this.target = target;
        target.iv_head = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.iv_head, "field 'iv_head'", android.widget.ImageView.class);
        target.tv_not_pass = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.tv_not_pass, "field 'tv_not_pass'", android.widget.TextView.class);
        // tv_content uses an id from com.jpushlib.R rather than the app's R, so the inflated
        // layout must contain a view with that library id.
        target.tv_content = butterknife.internal.Utils.findRequiredViewAsType(source, com.jpushlib.R.id.tv_content, "field 'tv_content'", android.widget.TextView.class);
        target.ll_option = butterknife.internal.Utils.findRequiredViewAsType(source, com.quyx.dream.R.id.ll_option, "field 'll_option'", android.widget.LinearLayout.class);
    }


    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        HeadTipsDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_head = null;
        target.tv_not_pass = null;
        target.tv_content = null;
        target.ll_option = null;
    }
}
