/*
 * Shows the screen before a one-to-one audio or video call connects, using the guard-style layout.
 * setData fills in the other user's avatar, nickname, icon tags, level, intimacy value and income
 * tips from an AvCallConfig, and picks which buttons show for an incoming versus an outgoing call.
 * Taps on accept, refuse and hang-up reach onClick, which forwards to the callback held by
 * BaseAvPreView. Accepting first requests microphone permission, plus camera for video, and only
 * then runs acceptInvite, which checks the network and callState. When the join info carries extra
 * tips, a NotifyRunnable is posted on avchatNotify, and any click removes it.
 */
package com.netease.nim.nertc.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.utils.NetworkUtil;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.JoinInfo;

import model.UserInfo2;

import image.ImageLoader;

import util.LoginChecker;
import util.ToastUtil;

import java.util.List;

public class NertcGuardPreView extends BaseAvPreView {
  @BindView(R.id.iv_top)
  public ImageView ivTop;
  @BindView(R.id.iv_head)
  public HeadImageView ivHead;
  @BindView(R.id.rl_head)
  public RelativeLayout rlHead;
  @BindView(R.id.avchat_video_nickname)
  public TextView tvNick;
  @BindView(R.id.flag_layout)
  public LinearLayout flagLayout;
  @BindView(R.id.tv_guard_label)
  public ImageView tvGuardLabel;
  @BindView(R.id.iv_level)
  public ImageView ivLevel;
  @BindView(R.id.tv_tuhao)
  public TextView tvTuhao;
  @BindView(R.id.ll_level)
  public LinearLayout llLevel;
  @BindView(R.id.ll_label)
  public LinearLayout llLabel;
  @BindView(R.id.avchat_notify)
  public TextView avchatNotify;
  @BindView(R.id.tv_income_tips)
  public TextView tvIncomeTips;
  @BindView(R.id.tv_intimacy)
  public TextView tvIntimacy;
  @BindView(R.id.rl_intimacy)
  public RelativeLayout rlIntimacy;
  @BindView(R.id.receive)
  public TextView receive;
  @BindView(R.id.refuse)
  public TextView refuse;
  @BindView(R.id.ll_income_option)
  public LinearLayout llIncomeOption;
  @BindView(R.id.btn_hangup)
  public ImageButton btnHangup;
  @BindView(R.id.rl_bottom)
  public RelativeLayout rlBottom;
  /**
   * Assigned only when setData finds extra tips, and replaced on each such call, so onClick can
   * only cancel the most recent one.
   */
  private NotifyRunnable notifyRunnable;

  public NertcGuardPreView(@NonNull Context context) {
    super(context);
  }

  public NertcGuardPreView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public NertcGuardPreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getViewId() {
    return R.layout.view_av_pre_guard;
  }

  @OnClick({R.id.refuse, R.id.receive, R.id.btn_hangup})
  public void onClick(View view) {
    int id = view.getId();
    // With no callback the click is ignored entirely, and the pending tip runnable is also left in
    // place.
    if (callback == null) {
      return;
    }
    // Removing the queued runnable keeps a pending tip from replacing the text once the user has
    // acted, for example the connecting message set by acceptInvite.
    if (avchatNotify != null) {
      avchatNotify.removeCallbacks(notifyRunnable);
    }
    if (id == R.id.refuse) {
      //拒绝
      callback.refuseInvite();

    } else if (id == R.id.btn_hangup) {
      //挂断
      callback.cancelCall();

    } else if (id == R.id.receive) {
      //接收
      if (avCallConfig == null) {
        return;
      }
      // The microphone is always requested; the camera is added only when callType equals the
      // video type value.
      List<String> permissions = LoginChecker.createList();
      permissions.add(Manifest.permission.RECORD_AUDIO);
      if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
        permissions.add(Manifest.permission.CAMERA);
      }
      // The context is cast to Activity, so this view must be created with an Activity context.
      // Granting every permission leads to acceptInvite, while a denial shows a toast naming the
      // refused permission.
      LoginChecker.requestPermissions((Activity) getContext(), new LoginChecker.PermissionCallback() {
        @Override
        public void onRequestSuccess() {
          acceptInvite();
        }

        @Override
        public void onRequestFail(String permission) {
          ToastUtil.show(String.format("请同意%s，用于采集音视频数据进行视频通话", permission));
        }
      }, permissions);
    }
  }

  @Override
  public void setData(AvCallConfig avCallConfig) {
    super.setData(avCallConfig);
    // super.setData runs even for incomplete data; without joinInfo or otherUserInfo the views
    // keep whatever they showed from the layout.
    if (avCallConfig == null || avCallConfig.joinInfo == null || avCallConfig.otherUserInfo == null) {
      return;
    }
    JoinInfo joinInfo = avCallConfig.joinInfo;
    UserInfo2 otherUserInfo = avCallConfig.otherUserInfo;
    // 头像
    ImageLoader.loadAvatar(otherUserInfo.avatar, ivHead);
    //用户名
    tvNick.setText(otherUserInfo.nickname);
    updateTags(avCallConfig.otherUserInfo.iconList);
    // levelInfo is expected to be present here. The level row is made visible only when it carries
    // an icon URL; otherwise it keeps its layout visibility.
    if (!TextUtils.isEmpty(otherUserInfo.levelInfo.icon)) {
      ImageLoader.load(otherUserInfo.levelInfo.icon, ivLevel);
      tvTuhao.setText(String.valueOf(otherUserInfo.levelInfo.level));
      llLevel.setVisibility(View.VISIBLE);
    }

    // Incoming calls show the accept/refuse pair and hide hang-up, while outgoing calls show only
    // hang-up.
    llIncomeOption.setVisibility(avCallConfig.isIncomingCall ? View.VISIBLE : View.GONE);
    btnHangup.setVisibility(avCallConfig.isIncomingCall ? View.GONE : View.VISIBLE);
    rlIntimacy.setBackgroundResource(avCallConfig.isIncomingCall ? R.drawable.bg_incoming_intimacy : R.drawable.bg_out_intimacy);
    tvIntimacy.setText(String.valueOf(joinInfo.intimacy.value));

    if (!TextUtils.isEmpty(joinInfo.incomeTips)) {
      // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices use the
      // one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tvIncomeTips.setText(Html.fromHtml(joinInfo.incomeTips, Html.FROM_HTML_MODE_LEGACY));
      } else {
        tvIncomeTips.setText(Html.fromHtml(joinInfo.incomeTips));
      }
      tvIncomeTips.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the tips line's space, so the layout doesn't shift.
      tvIncomeTips.setVisibility(View.INVISIBLE);
    }
    List<String> tags = avCallConfig.joinInfo.tips;
    // With no extra tips, the notify line shows only a fixed status string chosen by call type and
    // direction, and no runnable is posted.
    if (tags == null || tags.isEmpty()) {
      if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
        if (avCallConfig.isIncomingCall) {
          avchatNotify.setText(getContext().getString(R.string.avchat_audio_to_video_invitation));
        } else {
          avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
        }
      } else {
        if (avCallConfig.isIncomingCall) {
          avchatNotify.setText(getContext().getString(R.string.avchat_audio_to_audio_invitation));
        } else {
          avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
        }
      }
      return;
    }
    // This is the same list object as tags, so the status string is inserted into joinInfo's own
    // list. For example, an outgoing video call with tips [A, B] becomes [wait-video, A, B] and
    // first shows wait-video.
    List<String> tips = avCallConfig.joinInfo.tips;

    if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
      if (avCallConfig.isIncomingCall) {
        tips.add(0, getContext().getString(R.string.avchat_audio_to_video_invitation));
      } else {
        tips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
      }
    } else {
      if (avCallConfig.isIncomingCall) {
        tips.add(0, getContext().getString(R.string.avchat_audio_to_audio_invitation));
      } else {
        tips.add(0, getContext().getString(R.string.avchat_wait_recieve));
      }
    }
    avchatNotify.setText(tips.get(0));
    notifyRunnable = new NotifyRunnable();
    notifyRunnable.setTips(avCallConfig.joinInfo.tips);
    notifyRunnable.setTvNotify(avchatNotify);
    // The runnable gets the full list with the status string at its head, and first runs 2000 ms
    // after setData.
    avchatNotify.postDelayed(notifyRunnable, 2000);
  }

  /**
   * Rebuilds the tag row, clearing the old icons first so that a null or empty list leaves the row
   * empty. Entries with a zero width or height are skipped, which also keeps the aspect-ratio
   * division below from dividing by zero.
   */
  private void updateTags(List<IconInfo> iconInfos) {
    flagLayout.removeAllViews();
    if (iconInfos == null || iconInfos.isEmpty()) {
      return;
    }
    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    for (int i = 0; i < iconInfos.size(); i++) {
      IconInfo iconInfo = iconInfos.get(i);
      if (iconInfo == null || iconInfo.width == 0 || iconInfo.height == 0) {
        continue;
      }
      ImageView icon = new ImageView(getContext());
      // Icons are a fixed 16dp tall, with the width following the source aspect ratio; for
      // example, a 40x16 icon becomes 40dp wide.
      int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * iconInfo.width / iconInfo.height, displayMetrics);
      int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
      ImageLoader.loadScaled(iconInfo.url, icon, ImageView.ScaleType.FIT_CENTER);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
      // A 5dp right margin separates adjacent tag icons.
      layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
      flagLayout.addView(icon, layoutParams);
    }
  }

  /**
   * Reached only after the permission request succeeds.
   */
  private void acceptInvite() {
    // Without a connection the invite is refused through the callback rather than left pending.
    if (!NetworkUtil.isConnected(getContext())) {
      ToastUtil.show("当前网络异常，请检查网络");
      if (callback != null) {
        callback.refuseInvite();
      }
      return;
    }
    // callState 1 marks an accept already in progress, so further taps after the first only show
    // the wait toast.
    if (avCallConfig.callState == 1) {
      ToastUtil.show("正在为您接通,请耐心等待");
      return;
    }
    if (avchatNotify != null) {
      avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
    }
    if (callback != null) {
      callback.acceptInvite();
    }
    // Set after the callback, so the guard above takes effect from the next tap onward.
    avCallConfig.callState = 1;
  }
}
