package com.bridevia.dreamapp.module.club;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.uikit.business.ait.AitManager;
import com.quyx.dream.R;

import room.RoomInfo;

/**
 * The input bar of a club room: text with @ (through the AitManager), send and the gift shop.
 * A send hands the text to the room (InputCallback.sendTextMessage, flag 0) and clears the input.
 */
public class ClubInputPanel extends LinearLayout implements AitManager.AitTextChangeListener, View.OnClickListener {

    public interface InputCallback {
        /** flag 0: a text; 3: a dice throw (no text). */
        void sendTextMessage(String msg, int flag);

        void keyBoardShow(int height);

        void keyBoardHide(int height);

        /** null: the room's host. */
        void showGiftShop(MsgUserInfo userInfo);
    }

    public EditText inputView;
    public InputCallback callback;
    public AitManager aitManager;
    public RoomInfo roomInfo;
    public boolean diceEnabled = true;

    public ClubInputPanel(Context context) {
        this(context, null);
    }

    public ClubInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_club_input_panel, this, true);
        inputView = findViewById(R.id.et_club_input);
        findViewById(R.id.btn_club_send).setOnClickListener(this);
        findViewById(R.id.tv_club_ait).setOnClickListener(this);
        findViewById(R.id.iv_club_gift).setOnClickListener(this);
    }

    public void bindAitManager(AitManager aitManager) {
        if (this.aitManager != null) {
            inputView.removeTextChangedListener(this.aitManager);
        }
        this.aitManager = aitManager;
        inputView.addTextChangedListener(aitManager);
    }

    public void setInputCallBack(InputCallback callback) {
        this.callback = callback;
    }

    /** The room's hint goes into the input; teamMode is the club room's input (the only one here). */
    public void setRoomInfo(RoomInfo roomInfo, boolean teamMode) {
        updateRoomInfo(roomInfo);
    }

    public void updateRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.inputHint)) {
            inputView.setHint(roomInfo.inputHint);
        }
    }

    /** A dice throw may be sent again. */
    public void resetDiceState() {
        diceEnabled = true;
    }

    public void showMsgInput() {
        inputView.requestFocus();
        inputView.setSelection(inputView.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, 0);
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        inputView.clearFocus();
    }

    /** Nothing of the bar is open over the room, so the back press is the room's. */
    public boolean handleBackPressed() {
        return false;
    }

    public void onDestroy() {
        if (aitManager != null) {
            inputView.removeTextChangedListener(aitManager);
        }
        callback = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_club_send) {
            String text = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(text) || callback == null) {
                return;
            }
            callback.sendTextMessage(text, 0);
            inputView.setText("");
        } else if (v.getId() == R.id.tv_club_ait) {
            // a typed "@": the AitManager opens the member picker
            inputView.getText().insert(inputView.getSelectionStart() < 0 ? inputView.length() : inputView.getSelectionStart(), "@");
        } else if (v.getId() == R.id.iv_club_gift && callback != null) {
            callback.showGiftShop(null);
        }
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        Editable text = inputView.getText();
        text.insert(Math.min(Math.max(start, 0), text.length()), content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        Editable text = inputView.getText();
        int end = Math.min(start + length, text.length());
        if (start >= 0 && start < end) {
            text.delete(start, end);
        }
    }
}
