/*
 * A caller chains the setters and then shows the dialog; init wires the views and loads the gift
 * grid and the balance. Picking the receiver opens GiftShopUserDialog with this dialog as its
 * result listener, and its pick comes back here as result code 1. comboGift is the state shared by
 * the grid's click handler, sendListener and onDismiss: each successful send stores it, a matching
 * pick reuses it and closing hands it to giftShopListener. The balance shown comes from
 * WalletManager, refreshed from the server on open, after each send and after a failed one.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.google.gson.Gson;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quaroro.apppublicmodule.module.mine.ChargeCoinActivity;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import api.GiftApi;
import callback.ResultCallback;
import data.MineApi;
import data.UserManager;
import image.ImageLoader;
import manager.WalletManager;
import model.CoinInfo;
import model.FollowResult;
import util.ScreenUtils;
import util.ToastUtil;

/**
 * The gift shop: the gifts from the server, the receiver (changed in GiftShopUserDialog) and the
 * coins. A gift opens SendGiftDialog for its count; what it sends is paid on the server and goes
 * to the receiver as a gift message, then to the screen's listener.
 */
public class GiftShopDialog extends BaseDialogFragment implements BaseDialogFragment.ResultListener {

    /**
     * Passed to GiftShopUserDialog as the group id.
     */
    public String roomId;
    /**
     * Given to SendGiftDialog and sent to the server with each gift.
     */
    public String source;
    /** The gift sent last, repeated as a combo when the same gift is picked. */
    public GiftChatMsg comboGift;
    /**
     * Null until picked; with no receiver, no combo can match.
     */
    public MsgUserInfo receiver;
    /** In a club room the receivers are its members. */
    public boolean clubMode;
    public GiftShopListener giftShopListener;
    public TextView receiverView;
    public TextView balanceView;
    public BaseQuickAdapter<Gift, BaseViewHolder> adapter;

    /**
     * Each setter returns this, so the options chain before show.
     */
    public GiftShopDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public GiftShopDialog setSource(String source) {
        this.source = source;
        return this;
    }

    public GiftShopDialog setComboGift(GiftChatMsg comboGift) {
        this.comboGift = comboGift;
        return this;
    }

    public GiftShopDialog setReceiver(MsgUserInfo receiver) {
        this.receiver = receiver;
        return this;
    }

    public GiftShopDialog setClubMode(boolean clubMode) {
        this.clubMode = clubMode;
        return this;
    }

    public GiftShopDialog setGiftShopListener(GiftShopListener giftShopListener) {
        this.giftShopListener = giftShopListener;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_gift_shop;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void init() {
        View view = getView();
        receiverView = view.findViewById(R.id.tv_receiver);
        balanceView = view.findViewById(R.id.tv_balance);
        // Runs before any click can happen; showReceiver needs receiverView, which is set just
        // above.
        showReceiver();
        receiverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current receiver, if any, is passed as the list; the pick comes back
                // through onDialogResult.
                List<MsgUserInfo> users = new ArrayList<>();
                if (receiver != null) {
                    users.add(receiver);
                }
                new GiftShopUserDialog().setUserList(users).setMemberMode(clubMode).setGroupId(roomId)
                        .setCurrentUser(UserManager.getCurrentUser()).setResultListener(GiftShopDialog.this)
                        .show(getParentFragmentManager(), null);
            }
        });
        view.findViewById(R.id.btn_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChargeCoinActivity.class));
            }
        });
        RecyclerView gifts = view.findViewById(R.id.rv_gift);
        // Four gifts per row.
        gifts.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_gift) {
            @Override
            protected void convert(BaseViewHolder helper, Gift item) {
                helper.setText(R.id.tv_gift_name, item.getName());
                helper.setText(R.id.tv_gift_price, item.getDesc());
                ImageLoader.load(item.getImage(), (ImageView) helper.getView(R.id.iv_gift));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                Gift gift = adapter.getItem(position);
                // A combo needs the same gift id and the same receiver as the last gift sent.
                // After gift g1 went to user u1, picking g1 with u1 still chosen reuses that
                // message and its multi_amount; any other pick starts fresh with 1.
                boolean combo = comboGift != null && gift.getGiftId().equals(comboGift.info.gift.getGiftId())
                        && receiver != null && receiver.userid.equals(comboGift.info.toUser.userid);
                new SendGiftDialog().setGift(gift).setReceiver(receiver).setPendingMsg(combo ? comboGift : null)
                        .setMultiAmount(combo ? comboGift.multi_amount : 1).setSource(source)
                        .setListener(sendListener).show(getParentFragmentManager(), null);
            }
        });
        gifts.setAdapter(adapter);
        loadBalance();
        // The list arrives after the dialog shows; setNewData replaces whatever the grid held.
        GiftApi.getGifts().subscribe(new ResultCallback<List<Gift>>() {
            @Override
            public void onSuccess(List<Gift> list) {
                adapter.setNewData(list);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Asks the server for the current user's coins, stores them in WalletManager and shows them;
     * errors only raise a toast.
     */
    public void loadBalance() {
        MineApi.getCoinInfo(UserManager.getCurrentUser().getUserId()).subscribe(new ResultCallback<CoinInfo>() {
            @Override
            public void onSuccess(CoinInfo info) {
                WalletManager.updateGold(Integer.parseInt(info.coinNum));
                showBalance();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    void showBalance() {
        // Replies can come after the dialog has closed; getString needs the fragment attached, and
        // balanceView is null before init.
        if (balanceView != null && isAdded()) {
            balanceView.setText(getString(R.string.gift_shop_balance, WalletManager.getAccount().getGold()));
        }
    }

    void showReceiver() {
        // Called from init and after a pick; receiverView must already be set.
        receiverView.setText(receiver == null ? getString(R.string.gift_shop_pick_receiver)
                : getString(R.string.gift_shop_receiver, receiver.nickname));
    }

    /**
     * What SendGiftDialog sends (already taken from the wallet here): paid on the server, whose
     * balance then stands; sent to the receiver's chat; told to the screen.
     */
    public GiftShopListener sendListener = new GiftShopListener() {
        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
        }

        @Override
        public void onSendGiftMsg(final GiftChatMsg msg) {
            // The gift and count come from the message SendGiftDialog built, and the receiver from
            // its toUser.
            GiftApi.sendGift(msg.info.toUser.userid, msg.info.gift.getGiftId(), msg.info.count, source)
                    .subscribe(new ResultCallback<FollowResult>() {
                        @Override
                        public void onSuccess(FollowResult result) {
                            // The server's gold after payment replaces the local figure.
                            WalletManager.updateGold(result.getGold());
                            showBalance();
                            // Stored before sending, so the next matching pick continues the combo
                            // and onDismiss reports it.
                            comboGift = msg;
                            // the message keeps its own copy: a combo sends the same object again
                            GiftChatMsg sent = new Gson().fromJson(new Gson().toJson(msg), GiftChatMsg.class);
                            // Goes to the receiver as a one-to-one custom message carrying the
                            // copy.
                            NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(
                                    msg.info.toUser.userid, SessionTypeEnum.P2P, null, sent, null), false);
                            // The screen hears of a send only after the server has accepted it.
                            if (giftShopListener != null) {
                                giftShopListener.onSendGiftMsg(msg);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.show(error);
                            // Reloads the balance, since the local wallet may already show the
                            // gold as spent.
                            loadBalance();
                        }
                    });
        }

        @Override
        public int getSpend() {
            return 0;
        }
    };

    @Override
    public void onDialogResult(int resultCode, Intent data) {
        // Only result code 1 with data counts: the picked user under "data" replaces the receiver
        // and its label.
        if (resultCode == 1 && data != null) {
            receiver = (MsgUserInfo) data.getSerializableExtra("data");
            showReceiver();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The screen gets the last gift sent, or else the one given to setComboGift, or else null.
        super.onDismiss(dialog);
        if (giftShopListener != null) {
            giftShopListener.onGiftDismiss(comboGift);
        }
    }
}
