/*
 * Opens a blind box sent in a chat and shows what it held. initView reads the IMMessage from the
 * intent, hides both prize layouts and disables the accept button; initDo asks UserManager to open
 * the box named in the message's attachment, and showPrizes fills in one prize or the first two.
 * Accepting writes box_open_tag into the message's local extension, saves and refreshes the
 * message, and closes the screen.
 */
package com.bridevia.dreamapp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalretec.modellib.data.model.msg.BoxPrize;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import data.UserManager;
import image.ImageLoader;
import util.ToastUtil;

/**
 * 盲盒开奖：打开聊天里的盲盒，显示它的一个或两个奖品；收下后消息标为已打开。
 */
public class RandomBoxPrizeActivity extends BaseActivity {

    public ImageView bgPrize;
    public ImageView bgPrize1;
    public ImageView bgPrize2;
    public ImageView ivPrize;
    public ImageView ivPrize1;
    public ImageView ivPrize2;
    public TextView tvTitle;
    public TextView tvPrize;
    public TextView tvPrize1;
    public TextView tvPrize2;
    public RelativeLayout rlPrize;
    public RelativeLayout rlPrize1;
    public RelativeLayout rlPrize2;
    public ConstraintLayout llPrize;
    public Button btnAccept;

    /** The box message of the chat. */
    public IMMessage message;

    @Override
    public int getContentViewId() {
        return R.layout.activity_random_box_prize;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The "message" extra must hold the chat's IMMessage; initDo reads its attachment with no
        // check.
        message = (IMMessage) getIntent().getSerializableExtra("message");
        rlPrize.setVisibility(View.GONE);
        llPrize.setVisibility(View.GONE);
        btnAccept.setEnabled(false);
    }

    @Override
    public void initDo() {
        // The attachment is taken as a CommonTextMsg whose datas is a RandomBoxData; a message of
        // another kind throws ClassCastException here.
        RandomBoxData box = (RandomBoxData) ((CommonTextMsg) message.getAttachment()).datas;
        UserManager.openRandomBox(box.boxId).subscribe(new ResultCallback<List<BoxPrize>>() {
            @Override
            public void onSuccess(List<BoxPrize> prizes) {
                showPrizes(prizes);
            }

            @Override
            public void onError(String msg) {
                // On failure the error shows as a toast and the screen closes, so nothing can be
                // accepted.
                ToastUtil.show(msg);
                finish();
            }
        });
    }

    public void showPrizes(List<BoxPrize> prizes) {
        tvTitle.setText(R.string.box_prize_title);
        // The layout follows the count: one prize uses rlPrize, two or more use llPrize with the
        // first two only; for example three prizes show items 0 and 1.
        if (prizes.size() == 1) {
            rlPrize.setVisibility(View.VISIBLE);
            tvPrize.setText(prizes.get(0).name);
            ImageLoader.load(prizes.get(0).image, ivPrize);
        } else if (prizes.size() > 1) {
            llPrize.setVisibility(View.VISIBLE);
            tvPrize1.setText(prizes.get(0).name);
            ImageLoader.load(prizes.get(0).image, ivPrize1);
            tvPrize2.setText(prizes.get(1).name);
            ImageLoader.load(prizes.get(1).image, ivPrize2);
        }
        // The button is enabled whatever the count, so an empty list also lets the user accept.
        btnAccept.setEnabled(true);
    }

    /** Accepts the prizes: the box message is marked opened. */
    public void onClick() {
        // The new map replaces the message's whole local extension and holds only this tag.
        Map<String, Object> localExtension = new HashMap<>();
        localExtension.put("box_open_tag", "1");
        message.setLocalExtension(localExtension);
        // updateIMMessage stores the change with the message, and refreshMsg makes an open chat
        // redraw it.
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        NimMsgRefreshUtil.getInstance().refreshMsg(message);
        finish();
    }
}
