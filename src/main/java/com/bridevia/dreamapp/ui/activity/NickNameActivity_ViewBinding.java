/*
 * Wires NickNameActivity to its layout. It finds the nickname field and the clear icon under a
 * root view, stores them on the activity, and routes debounced clicks on the icon to
 * onViewClicked(). unbind clears those fields and the icon's listener, and throws if it is called
 * a second time.
 */
package com.bridevia.dreamapp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quyx.dream.R;

public class NickNameActivity_ViewBinding implements Unbinder {
  public NickNameActivity activity;

  public View ivDeleteView;

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity activity) {
    // The decor view is the root, so setContentView must already have run.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NickNameActivity_ViewBinding(final NickNameActivity activity, View source) {
    this.activity = activity;

    activity.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    activity.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.etNickname = null;
    activity.ivDelete = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
