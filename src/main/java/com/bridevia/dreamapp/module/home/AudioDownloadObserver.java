/*
 * Finishes an audio send after its file download: onComplete builds a peer-to-peer audio message
 * to sendTask.toAccount from audioFile and sendTask.duration, marks it outgoing and read, and
 * stores it in the local message history. It matches the branch AudioSendTask takes when the file
 * is already on disk, so both paths leave the same kind of message.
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

import callback.SafeCallback;

import java.io.File;

import okhttp3.ResponseBody;

public class AudioDownloadObserver extends SafeCallback<ResponseBody> {

	public final AudioSendTask sendTask;
	public final File audioFile;

	public AudioDownloadObserver(AudioSendTask sendTask, File audioFile) {
		this.sendTask = sendTask;
		this.audioFile = audioFile;
	}

	@Override
	public void onError(String msg) {

	}

	@Override
	public void onComplete() {
		super.onComplete();
		// build audio message
		IMMessage audioMessage = MessageBuilder
				.createAudioMessage(sendTask.toAccount,
						SessionTypeEnum.P2P, audioFile,
						Long.parseLong(sendTask.duration));

		// Unread counting is turned off so this locally stored message does not raise the
		// conversation's unread count.
		CustomMessageConfig config = new CustomMessageConfig();
		config.enableUnreadCount = false;
		audioMessage.setConfig(config);
		audioMessage.setDirect(MsgDirectionEnum.Out);
		audioMessage.setStatus(MsgStatusEnum.read);

		NIMClient.getService(MsgService.class).saveMessageToLocalEx(audioMessage, false, System.currentTimeMillis());
	}
}
