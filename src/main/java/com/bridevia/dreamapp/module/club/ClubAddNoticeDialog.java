/*
 * A dialog with one text field and a submit button. On submit, the trimmed text is sent with
 * roomId through ClubApi.updateNotice. Success shows a toast and closes the dialog; an error shows
 * the server's message and leaves the dialog open with the text kept.
 */
package com.bridevia.dreamapp.module.club;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import callback.ResultCallback;
import callback.ResultData;
import data.ClubApi;
import util.ToastUtil;

/**
 * The owner writes the club's notice; the server keeps it and tells the room's members.
 */
public class ClubAddNoticeDialog extends BaseDialogFragment {

    public String roomId;

    /**
     * Returns this so the call can be chained. It must be called before submit, because roomId is
     * sent as it stands.
     */
    public ClubAddNoticeDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_club_add_notice;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void init() {
        final EditText content = getView().findViewById(R.id.et_content);
        getView().findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of spaces counts as empty and only brings up the
                // hint.
                String notice = content.getText().toString().trim();
                if (TextUtils.isEmpty(notice)) {
                    ToastUtil.show(R.string.club_add_notice_hint);
                    return;
                }
                ClubApi.updateNotice(roomId, notice).subscribe(new ResultCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData data) {
                        ToastUtil.show(R.string.club_add_notice_done);
                        dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
