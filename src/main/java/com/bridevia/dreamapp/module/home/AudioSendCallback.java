/*
 * Builds and saves an audio message once a download that this callback is subscribed to completes.
 * It takes the account and duration from the AudioSender that started the download, and the file
 * from its own field. The message goes into the local P2P store. onError is empty.
 */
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

import callback.SafeCallback;

    public class AudioSendCallback extends SafeCallback<ResponseBody> {

        private final AudioSender sender;
        private final File file;

        public AudioSendCallback(AudioSender sender, File file) {
            this.sender = sender;
            this.file = file;
        }

        @Override
        public void onError(String errorMsg) {

        }

        @Override
        public void onComplete() {

            super.onComplete();
            // The message is flagged outgoing and read, with unread counting off, and saved
            // without notifying under the current time. Long.parseLong throws
            // NumberFormatException when sender.duration is null or not a whole number.
            IMMessage newMessage = MessageBuilder.createAudioMessage(sender.account,
                    SessionTypeEnum.P2P, file,
                    Long.parseLong(sender.duration));
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            newMessage.setConfig(config);
            newMessage.setDirect(MsgDirectionEnum.Out);
            newMessage.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(newMessage, false, System.currentTimeMillis());
        }
    }
