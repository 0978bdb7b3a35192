/*
 * Stores an audio message locally for a P2P session on whatever thread runs it. It turns the URL
 * into a file name under the app's music directory. If that file exists, it saves the message at
 * once. Otherwise it starts a download, and AudioSendCallback saves the same message once the
 * download completes.
 */
package com.bridevia.dreamapp.module.home;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import data.ChannelApi;

/**
 * Runs on its own thread. It saves an outgoing, read audio message to the local P2P session,
 * downloading the file first when it is not cached. Its owner is a screen (the profile) or a
 * home list fragment.
 */
public class AudioSender implements Runnable {

        public final Activity activity;
        public final FriendListFragment fragment;
        public final String url;
        public final String account;
        public final String duration;

        /**
         * Each constructor sets exactly one of activity and fragment and leaves the other null.
         * run picks the Activity from whichever one is set.
         */
        public AudioSender(Activity activity, String url, String account, String duration) {
            this.activity = activity;
            this.fragment = null;
            this.url = url;
            this.account = account;
            this.duration = duration;
        }

        public AudioSender(FriendListFragment fragment, String url, String account, String duration) {
            this.activity = null;
            this.fragment = fragment;
            this.url = url;
            this.account = account;
            this.duration = duration;
        }
        @Override
        public void run() {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The local name is the text after the last slash, so ".../voice/a1.aac" gives
            // "a1.aac". With no slash, lastIndexOf returns -1 and the whole URL is used.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            // the fragment may already be detached when this thread runs
            final Activity activity = fragment != null ? fragment.getActivity() : this.activity;
            if (activity == null)
                return;
            // Because the file name comes only from the URL, a second send of the same URL finds
            // the cached file and skips the download.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
            if (!file.exists()) {
                // 本地没有则先下载，下载完成后再保存语音消息
                ChannelApi.download(url, file.getAbsolutePath()).subscribeWith(new AudioSendCallback(this, file));
            } else {
                // These steps match AudioSendCallback.onComplete: outgoing, read, unread counting
                // off, saved with notify false and the current time. A duration that is not a
                // whole number throws here.
                IMMessage newMessage = MessageBuilder.createAudioMessage(account,
                        SessionTypeEnum.P2P, file,
                        Long.parseLong(duration));
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                newMessage.setConfig(config);
                newMessage.setDirect(MsgDirectionEnum.Out);
                newMessage.setStatus(MsgStatusEnum.read);
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(newMessage, false, System.currentTimeMillis());
            }
        }
    }
