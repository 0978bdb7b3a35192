package com.bridevia.dreamapp.module.home;

import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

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
import net.SafeCallback;

/**
 * Runs off the main thread. It stores an audio message from account in local chat history,
 * downloading the file first if it is not cached yet.
 */
public class AudioSender implements Runnable {

    public final FriendListFragment fragment;
    public final String url;
    public final String duration;
    public final String account;

    public AudioSender(FriendListFragment fragment, String url, String account, String duration) {
        this.fragment = fragment;
        this.url = url;
        this.account = account;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url))
            return;
        // The last path segment becomes the file name, so "a/b/c.aac" gives "c.aac". A url without
        // "/" is used whole.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        final FragmentActivity activity = fragment.getActivity();
        // the fragment may already be detached when this thread runs
        if (activity == null)
            return;
        // Files are cached by name alone, so two URLs ending in the same name share one file.
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
        if (!file.exists()) {
            // Once the download completes, AudioSendCallback saves the message.
            final SafeCallback callback = ChannelApi.download(url, file.getAbsolutePath())
                    .G5(new AudioSendCallback(this, file));
        } else {
            // duration must parse as a long; any other text throws on this thread.
            final IMMessage message = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, file, Long.parseLong (duration));
            final CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setDirect(MsgDirectionEnum.Out);
            message.setStatus(MsgStatusEnum.read);
            // Saved locally only, with no observer notification, marked outgoing and read, and not
            // counted as unread.
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
        }
    }
}
