/*
 * Collects the five avatar image views into LiveListRoomUserView's heads list in id order,
 * iv_head1 to iv_head5, and clears the list in unbind.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quyx.dream.R;

public class LiveListRoomUserView_ViewBinding implements Unbinder {
    public LiveListRoomUserView target;

    @UiThread
    public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target) {
        this(target, target);
    }

    @UiThread
    public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target, View source) {
        this.target = target;

        // Each lookup must succeed or binding fails. The list order fixes which slot shows which
        // user, since setHeads fills slots by index.
        target.heads = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'heads'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'heads'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListRoomUserView target = this.target;
        // Calling unbind twice throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.heads = null;
    }
}
