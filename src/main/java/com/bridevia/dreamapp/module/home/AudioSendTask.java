/*
 * Makes a remote audio clip available as a local file and records it as an outgoing, read audio
 * message in the local chat history; NewFriendListFragment.sendAudio runs it on a new thread. The
 * file lives in the app's external music directory under the URL's last path segment. An existing
 * file is used at once; otherwise ChannelApi.download writes it and AudioDownloadObserver stores
 * the message when the download completes. duration must parse as a long, or Long.parseLong
 * throws.
 */
package com.bridevia.dreamapp.module.home;

import android.content.Context;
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

import data.ChannelApi;

import java.io.File;

public class AudioSendTask implements Runnable {

	public final String duration;
	public final String toAccount;
	public final String url;
	public final NewFriendListFragment f;

	public AudioSendTask(NewFriendListFragment f, String url, String toAccount, String duration) {
		this.f = f;
		this.url = url;
		this.toAccount = toAccount;
		this.duration = duration;
	}

	@Override
	public void run() {

		if (TextUtils.isEmpty(url))
			return;

		// For a URL ending in /voice/a1.amr the name is a1.amr; a URL with no slash gives
		// lastIndexOf -1, so the whole URL becomes the name.
		String fileName = url.substring(url.lastIndexOf("/") + 1);

		// Does nothing if the fragment no longer has an activity when this runs.
		Context context = f.getActivity();
		if (context == null)
			return;
		File audioFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);

		// Files are matched by name only, so two URLs with the same last segment share one cached
		// file.
		if (!audioFile.exists()) {

			ChannelApi.download(url, audioFile.getAbsolutePath())
					.subscribeWith(new AudioDownloadObserver(this, audioFile));

		} else {

			// build audio message
			IMMessage audioMessage = MessageBuilder.createAudioMessage(toAccount, SessionTypeEnum.P2P, audioFile, Long.parseLong(duration));

			CustomMessageConfig config = new CustomMessageConfig();
			config.enableUnreadCount = false;
			audioMessage.setConfig(config);
			audioMessage.setDirect(MsgDirectionEnum.Out);
			audioMessage.setStatus(MsgStatusEnum.read);

			NIMClient.getService(MsgService.class).saveMessageToLocalEx(audioMessage, false, System.currentTimeMillis());
		}
	}

}
