/*
 * Lets the user confirm sending one gift to one receiver and choose how many, then builds or
 * reuses a GiftChatMsg, takes its cost from the locally held wallet balance and passes the message
 * to the GiftShopListener. The setters, above all setGift, must be called before init, which reads
 * gift for the name, description and image. The send-gift button runs sendGift, which checks
 * receiver, gift and balance, and then sendAfter deducts the cost and hands the message on. A
 * count picked in GiftShopNumDialog or GiftNumInputDialog comes back through onDialogResult and
 * changes giftCount and the button text.
 */
package com.bridevia.dreamapp.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.dialog.GiftShopNumDialog;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;
import com.quaroro.apppublicmodule.anim.gift.GiftRewardManager;
import com.quaroro.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftReward;

import data.UserManager;
import manager.WalletManager;

import model.FollowResult;
import model.UserInfo2;

import util.EffectPlayer;
import util.ScreenUtils;
import util.ToastUtil;

import java.util.Collections;
import java.util.List;

import image.ImageLoader;
import analytics.Analytics;

public class SendGiftDialog extends BaseDialogFragment implements BaseDialogFragment.ResultListener {
    public TextView giftNameView;

    public ImageView giftImage;

    public LinearLayout numLayout;

    public TextView sendButton;

    public TextView cancelButton;

    public TextView sendGiftButton;

    // 送礼份数
    public int giftCount = 1;

    public Gift gift;

    public String sendPrefixHtml;

    public String numHtml;

    public String unitHtml;

    /**
     * Combo counter copied into each message's multi_amount; each repeat send of pendingMsg raises
     * it by one.
     */
    public int multiAmount = 1;

    public UserInfo2 currentUser;

    // 接受者信息，不能为空
    public MsgUserInfo receiver;

    /**
     * Message reused by repeat sends; it comes from setPendingMsg or from each new message built
     * in sendGift, and stays set after the send.
     */
    public GiftChatMsg pendingMsg;

    public GiftShopListener listener;

    public String remark;

    public String source;

    public TextView priceView;

    /**
     * When set and not empty, these replace the sender's tags in each newly built message.
     */
    public List<String> extraTags;

    public SendGiftDialog setSource(String source) {
        this.source = source;
        return this;
    }

    public SendGiftDialog setReceiver(MsgUserInfo receiver) {
        this.receiver = receiver;
        return this;
    }

    public SendGiftDialog setPendingMsg(GiftChatMsg pendingMsg) {
        this.pendingMsg = pendingMsg;
        return this;
    }

    public SendGiftDialog setMultiAmount(int multiAmount) {
        this.multiAmount = multiAmount;
        return this;
    }

    public SendGiftDialog setExtraTags(List<String> extraTags) {
        this.extraTags = extraTags;
        return this;
    }

    public SendGiftDialog setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.send_gift_dialog;
    }


    @Override
    public int getDialogWidth() {
        // Screen width minus 50dp, leaving a margin at the sides.
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(50);
    }

    @Override
    public void init() {
        View view = getView();
        currentUser = UserManager.getCurrentUser();

        giftNameView = view.findViewById(R.id.gift_name);
        giftImage = view.findViewById(R.id.iv_gift);
        numLayout = view.findViewById(R.id.ll_send_num);
        sendButton = view.findViewById(R.id.btn_send);
        sendGiftButton = view.findViewById(R.id.btn_send_gift);
        cancelButton = view.findViewById(com.jpushlib.R.id.btn_cancel);

        // init reads gift directly, so it must be set before the dialog is shown.
        giftNameView.setText(gift.getName());

        priceView = view.findViewById(R.id.tv_price);
        priceView.setText(gift.getDesc());

        ImageView closeIv = view.findViewById(com.jpushlib.R.id.iv_close);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only gifts with send type "multi" and a gift type other than "4" open the quantity
        // picker, whose answer returns to onDialogResult.
        numLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("multi".equals(gift.getSendType()) && !"4".equals(gift.getGiftType())) {
                    new GiftShopNumDialog().setResultListener(SendGiftDialog.this).show(getFragmentManager(), null);
                } else {
                    ToastUtil.show("当前礼物暂不支持设置数量");
                }
            }
        });

        sendGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after the attempt whether or not the send went through.
                sendGift(true);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The button text is made of three HTML font fragments so that only the number gets the
        // highlight color; onDialogResult rebuilds numHtml when the count changes.
        sendPrefixHtml = "<font color='#333333'>送</font>";
        numHtml = "<font color='#F3CC8A'>" + String.valueOf(giftCount) + "</font>";
        unitHtml = "<font color='#333333'>个</font>";

        sendButton.setText(Html.fromHtml(sendPrefixHtml + numHtml + unitHtml));

        ImageLoader.load(gift.getImage(), giftImage);
    }

    public final void sendGift(boolean byButton) {
        if (receiver == null) {
            ToastUtil.show("请选择收礼人~");
            return;
        }

        FollowResult account = WalletManager.getAccount();

        // With a listener set, the account's current gold is written back through WalletManager
        // before the checks.
        if (listener != null) {
            WalletManager.updateGold(account.getGold());
        }

        GiftChatMsg msg;

        // 连击送礼时复用已创建的 GiftChatMsg
        if (byButton && pendingMsg != null) {
            // A repeat sends the pending message's count again, so that count is checked.
            giftCount = pendingMsg.info.count;
            if (notEnoughCoin(account, pendingMsg.info.gift.getPrice())) {
                return;
            }

            msg = pendingMsg;

            // Each repeat raises the combo count, e.g. from 1 to 2 on the first repeat, and the
            // reused message is stamped with it.
            multiAmount += 1;

            msg.multi_amount = multiAmount;

            // The reward lookup runs again on every repeat, so each repeat send can pick up a
            // further stored reward.
            getReward(account, msg);
        // 否则校验礼物后重新构造
        } else {
            if (gift == null) {
                ToastUtil.show("请选择礼物~");
                return;
            } else if (!"1".equals(gift.getStatus())) {
                ToastUtil.show(TextUtils.isEmpty(gift.getDesc()) ? "当前礼物暂不可送" : gift.getDesc());
                return;
            }

            if (notEnoughCoin(account, gift.getPrice())) {
                return;
            }

            // The new message also becomes pendingMsg, so a later repeat reuses it; it is null
            // when there is no current user, and sendAfter then stops without charging.
            msg = pendingMsg = createGiftChatMsg(account);
        }

        sendAfter(msg);
    }

    /**
     * Deducts the cost, keeps the message for combos and starts the send effect before handing the
     * message to the listener; a null message ends here with nothing charged.
     */
    public final void sendAfter(GiftChatMsg msg) {
        if (msg == null) {
            return;
        }
        // 扣除余额
        setBalance();

        // 可连击的礼物且数量为 1 时才记录连击
        if ("multi".equals(msg.info.gift.getSendType()) && msg.info.count == 1) {
            // 记录礼物数据
            pendingMsg = msg;
        }

        EffectPlayer.getInstance().start();

        if (listener != null) {
            listener.onSendGiftMsg(msg);
        }
    }

    /**
     * Subtracts count times price of pendingMsg, which sendGift has already pointed at the message
     * being sent: 500 gold and 3 gifts at 50 leaves 350. The result is stored in the account and
     * in WalletManager.
     */
    public void setBalance() {
        FollowResult account = WalletManager.getAccount();

        int balance = account.getGold() - pendingMsg.info.count * pendingMsg.info.gift.getPrice();
        account.setGold(balance);

        WalletManager.updateGold(account.getGold());
    }

    /**
     * Builds a type-100 message from the current user to the single receiver with the current
     * giftCount, gift, remark, source and combo count, then applies any matching reward.
     */
    public final GiftChatMsg createGiftChatMsg(FollowResult account) {
        // Without a current user no message is built (and nothing is sent).
        if (currentUser == null) {
            return null;
        }

        GiftChatMsg msg = new GiftChatMsg();
        GiftInfo info = new GiftInfo();

        info.remark = remark;
        info.fromUserId = currentUser.getUserId();
        info.count = giftCount;
        info.gift = GiftInMsg.fromGift(gift);
        info.gift.setExtra(gift.getExtra());
        info.fromUser = MsgUserInfo.from(currentUser);

        if (extraTags != null && !extraTags.isEmpty()) {
            info.fromUser.tags = extraTags;
        }

        info.toUser = receiver;
        info.source = source;
        // Both receiver lists hold exactly one entry, the receiver.
        info.toUserIds = Collections.singletonList(info.toUser.userid);
        info.toUsers = Collections.singletonList(info.toUser);

        msg.multi_amount = multiAmount;
        msg.type = 100;
        msg.info = info;

        getReward(account, msg);

        return msg;
    }

    /**
     * Looks up a stored reward for this receiver and gift and attaches it to the message, null
     * when none; a found reward adds its gold to the account and is marked used.
     */
    public final void getReward(FollowResult account, GiftChatMsg msg) {
        GiftReward reward = GiftRewardManager.getInstance().findReward(msg.info.toUser.userid, msg.info.gift.getGiftId());

        msg.info.reward = reward;

        if (reward != null) {
            account.setGold(account.getGold() + reward.getGold());
            GiftRewardManager.getInstance().useReward(reward);
        }
    }

    @Override
    public void onDialogResult(int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        // Code 2 carries the picked count; codes 1 and 3 only clear the quantity row's selected
        // state.
        if (resultCode == 2) {
            numLayout.setSelected(false);

            // Count from the picker under "data", defaulting to 1. -1 opens free input, whose
            // result comes back here; the count stands until then.
            if (data.getIntExtra("data", 1) == -1) {
                new GiftNumInputDialog().setResultListener(SendGiftDialog.this).show(getFragmentManager(), null);
                return;
            }

            giftCount = data.getIntExtra("data", 1);

            numHtml = "<font color='#F3CC8A'>" + String.valueOf(giftCount) + "</font>";

            sendButton.setText(Html.fromHtml(sendPrefixHtml + numHtml + unitHtml));
        } else if (resultCode == 3 || resultCode == 1) {
            numLayout.setSelected(false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public SendGiftDialog setGift(Gift gift) {
        this.gift = gift;
        return this;
    }

    public SendGiftDialog setListener(GiftShopListener listener) {
        this.listener = listener;
        return this;
    }

    public final boolean notEnoughCoin(FollowResult account, int priceNumber) {
        // With price 50 and giftCount 3 the user needs 150 gold. A null account passes the check.
        // A shortfall is reported to analytics and leads to the top-up screen before returning true.
        if (account != null && account.getGold() < priceNumber * giftCount) {
            Analytics.getInstance().report(getActivity().getString(R.string.gold_not_enough), "sendgift", "user");
            startActivity(new Intent(getActivity(), ChargeCoinActivity.class));
            return true;
        }

        return false;
    }
}
