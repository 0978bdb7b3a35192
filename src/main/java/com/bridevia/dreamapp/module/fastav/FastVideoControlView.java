package com.bridevia.dreamapp.module.fastav;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.quyx.dream.R;

import image.ImageLoader;
import model.CallRecord;
import model.UserInfo2;

/**
 * The in-call panel of a fast call: the other user's card, the call time, the match's price text,
 * switching the camera and turning it off and on (through the SDK of the call's version).
 */
public class FastVideoControlView extends BaseFastView {

    /** What the panel asks of its owner. */
    public interface ControlCallback {
        void switchCamera();

        /** cameraOff true: the local camera was turned off. */
        void onLocalVideoChanged(boolean cameraOff);
    }

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_time)
    public Chronometer tvTime;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.btn_camera)
    public TextView btnCamera;

    public ControlCallback controlCallback;
    /** 2: NERTC, 1: the legacy AVChat. */
    public int call_version = 1;
    public boolean cameraOff;
    public String otherUserId;

    public FastVideoControlView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return R.layout.view_fast_video_control;
    }

    public void setControlCallBack(ControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    public void setCall_version(int call_version) {
        this.call_version = call_version;
    }

    /** The call starts now; the record's text shows under the panel. */
    public void setStartInfo(CallRecord record) {
        tvTime.setBase(SystemClock.elapsedRealtime());
        tvTime.start();
        tvTips.setText(record != null ? record.tips : null);
    }

    public void setOtherUserInfo(UserInfo2 user, String calledId) {
        otherUserId = calledId;
        tvNickname.setText(user.getNickname());
        ImageLoader.loadAvatar(user.getAvatar(), ivHead);
    }

    public void hideInputMethod() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** The panel shows no IM notice of its own. */
    public void onNewNotification(BaseCustomMsg msg) {
    }

    /** Back from the background: the camera button shows the camera's state. */
    public void onActivityResume() {
        btnCamera.setText(cameraOff ? R.string.fast_camera_on : R.string.fast_camera_off);
    }

    @Override
    public void release() {
        if (tvTime != null) {
            tvTime.stop();
        }
        destroyView();
    }

    @OnClick({R.id.btn_switch_camera, R.id.btn_camera})
    public void onClick(View view) {
        if (controlCallback == null) {
            return;
        }
        if (view.getId() == R.id.btn_switch_camera) {
            controlCallback.switchCamera();
            return;
        }
        cameraOff = !cameraOff;
        if (call_version == 2) {
            NERtcEx.getInstance().muteLocalVideoStream(cameraOff);
        } else {
            AVChatManager.getInstance().muteLocalVideo(cameraOff);
        }
        btnCamera.setText(cameraOff ? R.string.fast_camera_on : R.string.fast_camera_off);
        controlCallback.onLocalVideoChanged(cameraOff);
    }
}
