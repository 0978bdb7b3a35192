/*
 * Shows a room member's card and turns its buttons into results for whoever opened it. The caller
 * chains the setters, so friendId is in place before init runs. init wires the buttons, hides gift
 * and report when friendId is the current user's id, and asks the server for the profile, which
 * lands in user. onClick opens the profile page at once for the home button. Gift and report wait
 * for the loaded profile and pass it on through sendResult, which closes the dialog and then calls
 * the listener.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import app.route.Navigator;
import callback.ResultCallback;
import data.UserManager;
import image.ImageLoader;
import model.UserInfo2;
import util.ToastUtil;
import utils.StringUtils;

/**
 * A member's card in a chat room (scene 3: a club room, messageId its room id): the member's
 * profile from the server, then gift (result 101, "userinfo" a MsgUserInfo), report or blacklist
 * (result 102, "userinfo" the profile with its blocked state) or the home page. Your own card has
 * no gift or report.
 */
public class PersonalInfoDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * init compares this id with the current user's and fetches its profile, and the home button
     * opens its page, so it must be set before the dialog is shown.
     */
    public String friendId;
    public String messageId;
    public int scene;
    /**
     * Null until the profile request succeeds; until then gift and report taps do nothing.
     */
    public UserInfo2 user;

    /**
     * Each setter returns this so the calls chain before the dialog is shown.
     */
    public PersonalInfoDialog setFriendId(String friendId) {
        this.friendId = friendId;
        return this;
    }

    public PersonalInfoDialog setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public PersonalInfoDialog setScene(int scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_personal_info;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void init() {
        View view = getView();
        view.findViewById(R.id.tv_gift).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        view.findViewById(R.id.tv_home).setOnClickListener(this);
        UserInfo2 me = UserManager.getCurrentUser();
        // With no logged-in user, self is false and both buttons stay visible.
        boolean self = me != null && me.getUserId().equals(friendId);
        view.findViewById(R.id.tv_gift).setVisibility(self ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_report).setVisibility(self ? View.GONE : View.VISIBLE);
        UserManager.getUserInfo(friendId).subscribe(new ResultCallback<UserInfo2>() {
            @Override
            public void onSuccess(UserInfo2 data) {
                // Kept before the view check, so the profile is held even when the view is already
                // gone.
                user = data;
                // The reply can arrive after the dialog's view is destroyed; the views are only
                // touched while it still exists.
                if (getView() == null) {
                    return;
                }
                ((TextView) getView().findViewById(R.id.tv_name)).setText(data.nickname);
                ((TextView) getView().findViewById(R.id.tv_info)).setText("ID: " + data.getUserId()
                        + (data.signature == null ? "" : "  " + data.signature));
                ImageLoader.loadAvatar(data.avatar, (ImageView) getView().findViewById(R.id.iv_head));
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_home) {
            // Needs only friendId, so this works before the profile arrives.
            Navigator.openUserProfile(getActivity(), friendId);
            dismiss();
            return;
        }
        // the profile must have come: the result carries it
        if (user == null) {
            return;
        }
        Intent data = new Intent();
        if (v.getId() == R.id.tv_gift) {
            // Gift hands back the compact MsgUserInfo form, while report below hands back the
            // whole profile, both as JSON.
            data.putExtra("userinfo", StringUtils.toJson(MsgUserInfo.from(user)));
            sendResult(101, data);
        } else if (v.getId() == R.id.tv_report) {
            data.putExtra("userinfo", StringUtils.toJson(user));
            sendResult(102, data);
        }
    }

    public void sendResult(int code, Intent data) {
        // Read before dismiss(), so the result goes to the listener the dialog had while it was
        // open.
        ResultListener listener = resultListener;
        dismiss();
        if (listener != null) {
            listener.onDialogResult(code, data);
        }
    }
}
