/*
 * Call panel shown once a call connects. It shows the other user's avatar and nickname, the
 * intimacy value and a running timer, with mute and speaker toggles, a text box whose sent and
 * received texts are listed in rvMsg, a gift button, and a hang-up button that is passed on to its
 * Callback. The owner calls setData, which also registers the message observer, and then
 * startTimer. destroyView stops the timer and removes that observer, so the owner must call it
 * when the call ends. The mute and speaker buttons mirror the SDK's state, read in setData and
 * again after each toggle.
 */
package com.netease.nim.nertc.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.demo.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseFrameView;

import java.util.List;

import image.ImageLoader;

/**
 * 通话中面板：对方资料、通话计时、静音、免提、文字消息、礼物、挂断。视频通话时不显示头像背景。
 */
public class NertcVoiceView extends BaseFrameView {

    /**
     * The owner's hang-up, called when the end call button is tapped.
     */
    public interface Callback {
        void hangUp();
    }

    public ImageView bgHead;
    public HeadImageView ivHead;
    public TextView tvNickname;
    public LinearLayout flagLabelLayout;
    public ImageView ivLevelLabel;
    public TextView tvTuhaoLabel;
    public LinearLayout llLevelLabel;
    public TextView tvGuard;
    public LinearLayout llLabel;
    public ImageView ivGuard;
    public TextView tvDesc;
    public LinearLayout llGuard;
    public ImageView ivIntimacy;
    public TextView tvIntimacyDesc;
    public LinearLayout llIntimacy;
    public TextView tvCharm;
    public TextView tvJifen;
    public LinearLayout charmLayout;
    public ImageView ivShell;
    public TextView tvShell;
    public LinearLayout llShell;
    public RecyclerView rvMsg;
    public ImageView btnSpeaker;
    public ImageView btnMute;
    public RelativeLayout functionBar;
    public EditText etInput;
    public LinearLayout inputBar;
    public Chronometer avchatVideoTime;
    public GlobalAnimView vGlobAnim;
    public View btn_combo;
    public TextView timeTv;
    public ImageView giftIv;

    private Callback callback;
    private String account;
    /**
     * Holds the texts in the order they were added, one row each.
     */
    private BaseQuickAdapter<String, BaseViewHolder> msgAdapter;

    /** The other side's texts during the call. */
    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // Keeps only text messages whose session is the other side's account. setData sets
                // account before it registers this observer.
                if (message.getSessionId().equals(account) && message.getMsgType() == MsgTypeEnum.text) {
                    addMsg(message.getContent());
                }
            }
        }
    };

    public NertcVoiceView(@NonNull Context context) {
        super(context);
    }

    public NertcVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewId() {
        return R.layout.view_nertc_voice;
    }

    @Override
    public void init() {
        // Each row is the platform's single-line text item, showing the string as it is.
        msgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMsg.setAdapter(msgAdapter);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The call's other side; in a video call the panel lies over the video, without the background.
     */
    public void setData(AvCallConfig config, String account, boolean videoMode) {
        this.account = account;
        // The background avatar is hidden in video mode so the video shows through.
        bgHead.setVisibility(videoMode ? View.GONE : View.VISIBLE);
        // Without the other user's data, the avatar and nickname keep whatever the layout shows.
        if (config.otherUserInfo != null) {
            ImageLoader.loadAvatar(config.otherUserInfo.avatar, ivHead);
            if (!videoMode) {
                ImageLoader.load(config.otherUserInfo.avatar, bgHead);
            }
            tvNickname.setText(config.otherUserInfo.nickname);
        }
        if (config.joinInfo != null && config.joinInfo.intimacy != null) {
            tvIntimacyDesc.setText(String.valueOf(config.joinInfo.intimacy.value));
        }
        // The buttons start from the SDK's current state rather than a default.
        btnMute.setSelected(AVChatManager.getInstance().isLocalAudioMuted());
        btnSpeaker.setSelected(AVChatManager.getInstance().speakerEnabled());
        // Removed in destroyView; until then the SDK keeps a reference to this observer.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
    }

    /** 通话计时从接通开始 */
    public void startTimer() {
        // Setting the base to now makes the chronometer count from zero at connection.
        avchatVideoTime.setBase(SystemClock.elapsedRealtime());
        avchatVideoTime.start();
    }

    private void addMsg(String text) {
        msgAdapter.addData(text);
        // Scrolls to the newest text; for example, with 3 texts that is position 2.
        rvMsg.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_endcall) {
            if (callback != null) {
                callback.hangUp();
            }
        } else if (id == R.id.btn_mute) {
            // Flips the SDK's mute state and marks the button with the new value.
            boolean mute = !AVChatManager.getInstance().isLocalAudioMuted();
            AVChatManager.getInstance().muteLocalAudio(mute);
            btnMute.setSelected(mute);
        } else if (id == R.id.btn_speaker) {
            boolean on = !AVChatManager.getInstance().speakerEnabled();
            AVChatManager.getInstance().setSpeaker(on);
            btnSpeaker.setSelected(on);
        } else if (id == R.id.btn_msg) {
            functionBar.setVisibility(View.GONE);
            inputBar.setVisibility(View.VISIBLE);
            etInput.requestFocus();
        } else if (id == R.id.btn_send) {
            // The text is trimmed; empty or blank input sends nothing but still closes the input
            // bar.
            String text = etInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // Sent as a one-to-one text to the other account and added to the list here
                // directly.
                NIMClient.getService(MsgService.class).sendMessage(
                        MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text), false);
                addMsg(text);
                etInput.setText("");
            }
            inputBar.setVisibility(View.GONE);
            functionBar.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_gift) {
            // the gift shop for the other side; its gift message goes into their chat
            MsgUserInfo receiver = new MsgUserInfo();
            // Only the user id is filled. The shared one-to-one gift handler casts the context to
            // FragmentActivity, so this view must sit in one.
            receiver.userid = account;
            SessionHelper.getP2pCustomization().onSendGiftButtonClickListener.onClick(getContext(), account, null, receiver, null);
        }
    }

    @Override
    public void destroyView() {
        // Stops the timer and removes the observer that setData registered.
        avchatVideoTime.stop();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        super.destroyView();
    }
}
