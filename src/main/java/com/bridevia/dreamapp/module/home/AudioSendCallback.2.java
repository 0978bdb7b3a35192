package com.bridevia.dreamapp.module.home;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import okhttp3.ResponseBody;
import net.SafeCallback;

/**
 * Download callback that saves the same local audio message as AudioSender's cached path; keep the
 * two builds matching.
 */
public class AudioSendCallback extends SafeCallback<ResponseBody> {

    public final AudioSender sender;
    public final File file;

    public AudioSendCallback(AudioSender sender, File file) {
        this.sender = sender;
        this.file = file;
    }


    @Override
    public void onComplete() {
        super.onComplete();
        // duration is parsed again here, and non-numeric text throws.
        final IMMessage message = MessageBuilder.createAudioMessage(sender.account, SessionTypeEnum.P2P, file, Long.parseLong(sender.duration));
        final CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
    }

    @Override
    public void onError(String msg) {

    }
}
