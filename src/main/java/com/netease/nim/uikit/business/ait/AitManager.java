package com.netease.nim.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The @ of a team chat's input: a typed "@" asks the screen to pick a member; a picked member
 * (the result's "userid" and "nick") is kept and "@nick " is put into the input.
 */
public class AitManager implements TextWatcher {

    public interface AitJumpListener {
        /** Opens the member picker. */
        void goAitActivity();
    }

    /** The input that the picked "@nick " goes into. */
    public interface AitTextChangeListener {
        void onTextAdd(String content, int start, int length);

        void onTextDelete(int start, int length);
    }

    public final Context context;
    public final String teamId;
    public final AitJumpListener jumpListener;
    public AitTextChangeListener textChangeListener;
    public final List<AitUserInfo> aitUsers = new ArrayList<>();
    /** Where the typed "@" stands, or -1 (a pick from elsewhere goes to the end). */
    public int aitStart = -1;
    public int textLength;
    public boolean ignoreChange;

    public AitManager(Context context, String teamId, boolean robot, AitJumpListener jumpListener) {
        this.context = context;
        this.teamId = teamId;
        this.jumpListener = jumpListener;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        textChangeListener = listener;
    }

    public List<AitUserInfo> getAllAitUserInfo() {
        return new ArrayList<>(aitUsers);
    }

    public void reset() {
        aitUsers.clear();
        aitStart = -1;
    }

    /** The message with its @ list (the server got the list with the send request). */
    public IMMessage dealAitMsgClick(IMMessage message, List<AitUserInfo> aitUsers) {
        return message;
    }

    /** A picked member: "userid" and "nick" of the result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String userId = data.getStringExtra("userid");
        String nick = data.getStringExtra("nick");
        if (userId == null) {
            return;
        }
        if (nick == null) {
            nick = userId;
        }
        aitUsers.add(new AitUserInfo(userId, nick));
        if (textChangeListener != null) {
            ignoreChange = true;
            // the typed "@" stays; the nick and a space follow it
            String text = aitStart >= 0 ? nick + " " : "@" + nick + " ";
            textChangeListener.onTextAdd(text, aitStart >= 0 ? aitStart + 1 : textLength, text.length());
            ignoreChange = false;
        }
        aitStart = -1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textLength = s.length();
        if (ignoreChange) {
            return;
        }
        if (count == 1 && s.charAt(start) == '@') {
            aitStart = start;
            if (jumpListener != null) {
                jumpListener.goAitActivity();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
