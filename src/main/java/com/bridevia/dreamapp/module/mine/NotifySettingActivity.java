/*
 * Shows two kinds of notification switches on one screen: two held on the server (acceptMsg,
 * acceptVideo) and five held on the device per account (ringMsg, vibrateMsg, ringCall,
 * vibrateCall, msgFloat). Server values are loaded in initDo and flipped between 1 and 2 through
 * updateNotifyOptions. The screen keeps a new value only after the server accepts it. Device flags
 * are read from a JSON string in preferences, flipped on click and written back at once. initDo
 * must run before any click, because it builds the preference key and notifySettings.
 */
package com.bridevia.dreamapp.module.mine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialog.LoadingDialog;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.jpushlib.R;
import com.netease.nim.demo.DemoCache;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;

import data.MineApi;

import model.DisturbState;
import model.NotifyOptions;

import utils.StringUtils;
import util.ToastUtil;

import callback.ResultCallback;
import callback.ResultData;
import callback.SafeCallback;

import floatwindow.MsgFloatManager;

public class NotifySettingActivity extends BaseActivity {

    /**
     * Assigned by NotifySettingActivity_ViewBinding; each switch is a TextView whose right-hand
     * compound drawable is swapped between check and uncheck rather than a real checkbox.
     */
    @BindView(com.quyx.dream.R.id.checkbox_accept_msg)   public TextView  checkboxAcceptMsg;
    @BindView(com.quyx.dream.R.id.checkbox_accept_video) public TextView  checkboxAcceptVideo;
    @BindView(com.quyx.dream.R.id.checkbox_ring_msg)     public TextView  ring_msg;
    @BindView(com.quyx.dream.R.id.checkbox_vibrate_msg)  public TextView  vibrate_msg;
    @BindView(com.quyx.dream.R.id.checkbox_ring_call)    public TextView  ring_call;
    @BindView(com.quyx.dream.R.id.checkbox_vibrate_call) public TextView  vibrate_call;
    @BindView(com.quyx.dream.R.id.ll_msg_float)          public LinearLayout ll_msg_float;
    @BindView(com.quyx.dream.R.id.checkbox_msg_float)    public TextView  msg_float;
    /**
     * Also assigned by the binding class from the jpushlib mipmaps; every switch redraw picks one
     * of these two.
     */
    @BindDrawable(R.mipmap.ic_check)  public Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)public Drawable uncheck;

    /**
     * Created in initView; shown while a server update is in flight and dismissed on both success
     * and error.
     */
    public LoadingDialog progressDialog;
    /**
     * Holds the server state that onClick reads to choose the next value; replaced whole on a
     * successful load, otherwise updated one field at a time after each accepted change.
     */
    public DisturbState notifyConfig = new DisturbState();
    /**
     * Per-account preference key, set in initDo; saveNotifySettings writes under it, so saving
     * before initDo would use a null key.
     */
    public String userNotifyKey;
    /**
     * Device-side flags; null until initDo, after which it is never null.
     */
    public NotifyOptions notifySettings;

    @Override
    public int getContentViewId() {
        return com.quyx.dream.R.layout.activity_notify_setting;
    }

    @Override
    public void initView() {
        // The left title-bar button simply finishes the screen, with no save step, because every
        // change is already persisted or sent when it is made.
        getTitleBar().setTitle("免打扰设置")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        progressDialog = new LoadingDialog(this);
    }

    @Override
    public void initDo() {
        // Defaults of 1 (shown unchecked) stay in effect if the load below fails or hasn't
        // returned yet, so an early click sends 2.
        notifyConfig.setAcceptVideo(1);
        notifyConfig.setAcceptMsg(1);
        // The READ_CACHE preference (false when unset) is passed through to MineApi and decides
        // whether a cached state may be used.
        MineApi.getDisturbState(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE,
                false))
                .subscribe(new SafeCallback<DisturbState>() {
                    @Override
                    public void onSafeNext(final DisturbState data) {
                        notifyConfig = data;
                        // A value of 1 is shown as unchecked
                        checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifyConfig.getAcceptMsg() == 1 ? uncheck : check, null);
                        checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(null, null, notifyConfig.getAcceptVideo() == 1 ? uncheck : check, null);
                    }

                    // A failed load leaves the 1/1 defaults in place and the two icons as the
                    // layout set them, and tells the user.
                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(msg);
                    }
                });

        // The key is the USER_NOTIFY prefix followed by the current account, so each account
        // signed in on the device keeps its own flags.
        userNotifyKey = String.format("%s%s", PropertiesUtil.SpKey.USER_NOTIFY, DemoCache.getAccount());
        String content = PropertiesUtil.getInstance().getString(userNotifyKey, "");
        // When nothing usable is stored and parsing yields null, a fresh NotifyOptions with its
        // own field defaults is used instead.
        notifySettings = StringUtils.fromJson(content, NotifyOptions.class);
        if (notifySettings == null) {
            notifySettings = new NotifyOptions();
        }
        // Device flags use the opposite mapping from the server values: true shows the check icon.
        ring_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringMsg ? check : uncheck, null);
        vibrate_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateMsg ? check : uncheck, null);
        ring_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringCall ? check : uncheck, null);
        vibrate_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateCall ? check : uncheck, null);
        msg_float.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.msgFloat ? check : uncheck, null);
        // The floating-message row is hidden whenever MsgFloatManager reports itself disabled,
        // whatever msgFloat holds.
        ll_msg_float.setVisibility(!MsgFloatManager.getInstance().isEnabled() ? View.GONE : View.VISIBLE);
    }
    @OnClick({com.quyx.dream.R.id.checkbox_accept_msg, com.quyx.dream.R.id.checkbox_accept_video, com.quyx.dream.R.id.checkbox_ring_msg,
            com.quyx.dream.R.id.checkbox_vibrate_msg, com.quyx.dream.R.id.checkbox_ring_call, com.quyx.dream.R.id.checkbox_vibrate_call,
            com.quyx.dream.R.id.checkbox_msg_float})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.quyx.dream.R.id.checkbox_accept_msg:
                // Flips 1 to 2 and any other value to 1, e.g. acceptMsg 1 sends 2, acceptMsg 2
                // sends 1; the null leaves the video setting untouched on the server.
                updateNotifyOptions(notifyConfig.getAcceptMsg() == 1 ? 2 : 1, null);
                break;
            case com.quyx.dream.R.id.checkbox_accept_video:
                updateNotifyOptions(null, notifyConfig.getAcceptVideo() == 1 ? 2 : 1);
                break;
            case com.quyx.dream.R.id.checkbox_ring_msg:
                // Device toggles change state and icon immediately and save right away, with no
                // dialog and no failure path.
                notifySettings.ringMsg = !notifySettings.ringMsg;
                ring_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringMsg ? check : uncheck, null);
                saveNotifySettings();
                break;
            case com.quyx.dream.R.id.checkbox_vibrate_msg:
                notifySettings.vibrateMsg = !notifySettings.vibrateMsg;
                vibrate_msg.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateMsg ? check : uncheck, null);
                saveNotifySettings();
                break;
            case com.quyx.dream.R.id.checkbox_ring_call:
                notifySettings.ringCall = !notifySettings.ringCall;
                ring_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.ringCall ? check : uncheck, null);
                saveNotifySettings();
                break;
            case com.quyx.dream.R.id.checkbox_vibrate_call:
                notifySettings.vibrateCall = !notifySettings.vibrateCall;
                vibrate_call.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.vibrateCall ? check : uncheck, null);
                saveNotifySettings();
                break;
            case com.quyx.dream.R.id.checkbox_msg_float:
                notifySettings.msgFloat = !notifySettings.msgFloat;
                // The manager is told the new value before saving, so the floating window follows
                // the switch even before the JSON is written.
                MsgFloatManager.getInstance().setEnabled(notifySettings.msgFloat);
                msg_float.setCompoundDrawablesWithIntrinsicBounds(null, null, notifySettings.msgFloat ? check : uncheck, null);
                saveNotifySettings();
                break;
        }
    }

    /**
     * Serialises the whole NotifyOptions object each time, so the stored JSON always holds all
     * five flags together.
     */
    public final void saveNotifySettings() {
        if (notifySettings == null) return;
        PropertiesUtil.getInstance().putString(userNotifyKey, StringUtils.toJson(notifySettings));
    }

    /**
     * Exactly one argument is expected to be non-null; that one is the only field the server and
     * the screen change.
     */
    public void updateNotifyOptions(final Integer acceptMsg, final Integer acceptVideo) {
        progressDialog.show();
        // The two trailing nulls leave the other server-side fields unchanged.
        MineApi.updateDisturbState(acceptMsg, acceptVideo, null, null)
                .subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onError(String code) {
                        // On failure notifyConfig and the icon keep their old values, so the next
                        // click sends the same request again.
                        ToastUtil.show(R.string.set_failed);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ResultData data) {

                        ToastUtil.show(R.string.set_success);
                        // Example: acceptMsg was 1 (unchecked), the click sent 2, and on success
                        // notifyConfig stores 2 and the check icon is drawn.
                        if (acceptMsg != null) {
                            notifyConfig.setAcceptMsg(acceptMsg);
                            checkboxAcceptMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, acceptMsg == 1 ? uncheck : check, null);
                        }
                        if (acceptVideo != null) {
                            notifyConfig.setAcceptVideo(acceptVideo);
                            checkboxAcceptVideo.setCompoundDrawablesWithIntrinsicBounds(null, null, acceptVideo == 1 ? uncheck : check, null);
                        }
                        progressDialog.dismiss();
                    }
                });
    }
}
