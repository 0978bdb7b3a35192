/*
 * Recording goes through the IM SDK's AudioRecorder built in initDo, which reports back to this
 * activity's callbacks; those keep the finished file and its length for save(). save() uploads the
 * file, turns the returned URL into a greeting through GreetApi, and closes the screen with that
 * greeting as the result. The record button starts recording once the microphone permission is
 * granted and stops it on the next tap, and its label follows each step.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.io.File;
import java.util.Collections;

import callback.ResultCallback;
import data.GreetApi;
import data.UserManager;
import dialog.LoadingDialog;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import util.LoginChecker;
import util.ToastUtil;

/**
 * Records a voice greeting (tap to start, tap to stop), then uploads and saves it; the saved
 * greeting comes back as the result extra "extra_result_audio".
 */
public class AddAudioWordActivity extends BaseActivity implements IAudioRecordCallback {

    /** what the recording is for ("auto_set_say_hello": a greeting) */
    public static final String ACTION_ADD_AUDIO = "action_add_audio";

    public TextView tvTime;
    public TextView btnRecord;
    public AudioRecorder recorder;
    /**
     * Set only by onRecordSuccess, so save() refuses to run until one recording has finished; each
     * new recording replaces the old one.
     */
    public File audioFile;
    /**
     * The recorder's reported length, kept in milliseconds and sent as is to the server.
     */
    public long duration;
    public LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_audio_word;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.add_audio_word_title);
        tvTime = findViewById(R.id.tv_record_time);
        btnRecord = findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initDo() {
        // Built here rather than in initView so it exists before any tap can reach onClick; 60 is
        // the recorder's limit.
        recorder = new AudioRecorder(this, RecordType.AAC, 60, this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_record) {
            // A second tap ends the running recording, and the result then arrives through
            // onRecordSuccess or onRecordFail.
            if (recorder.isRecording()) {
                recorder.completeRecord(false);
                return;
            }
            LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                @Override
                public void onRequestSuccess() {
                    recorder.startRecord();
                    // The label changes only after the permission is granted, so a refusal leaves
                    // the button on its start text.
                    btnRecord.setText(R.string.add_audio_word_stop);
                }

                @Override
                public void onRequestFail(String permissionName) {
                    ToastUtil.show(String.format("请同意%s，用于录制语音", permissionName));
                }
            }, Collections.singletonList(Manifest.permission.RECORD_AUDIO));
        } else if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    @Override
    public void onRecordSuccess(File file, long length, RecordType recordType) {
        audioFile = file;
        duration = length;
        // Whole seconds with a floor of 1: 800 ms gives 800/1000 = 0, shown as 1; 4500 ms gives 4.
        tvTime.setText(getString(R.string.add_audio_word_length, (int) Math.max(1, length / 1000)));
        btnRecord.setText(R.string.add_audio_word_again);
    }

    @Override
    public void onRecordFail() {
        btnRecord.setText(R.string.add_audio_word_start);
        ToastUtil.show(R.string.add_audio_word_failed);
    }

    public void save() {
        if (audioFile == null) {
            ToastUtil.show(R.string.add_audio_word_empty);
            return;
        }
        loadingDialog.show();
        // The audio goes through the same upload as images; the URL it returns is passed on to
        // addSayHello together with the stored duration.
        UserManager.uploadImage(audioFile.getPath()).flatMap(new Function<String, ObservableSource<SetSayHelloInfo>>() {
            @Override
            public ObservableSource<SetSayHelloInfo> apply(String url) {
                return GreetApi.addSayHello("audio", null, url, duration);
            }
        }).subscribe(new ResultCallback<SetSayHelloInfo>() {
            @Override
            public void onSuccess(SetSayHelloInfo info) {
                // The dialog is dismissed on both success and error, so a failed save leaves the
                // screen usable for another try.
                loadingDialog.dismiss();
                setResult(RESULT_OK, new Intent().putExtra("extra_result_audio", info));
                finish();
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends any recording still running before the screen goes away, with the flag opposite to
        // the one onClick uses.
        recorder.completeRecord(true);
        super.onDestroy();
    }
}
