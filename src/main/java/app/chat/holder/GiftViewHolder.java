/*
 * Draws a gift message bubble. bindContentView first mirrors the container for sent or received
 * messages. It then unpacks GiftChatMsg, GiftInfo and GiftInMsg in turn, stopping at the first
 * null. From these it fills the shell texts, the name-and-count line, the gift and avatar images,
 * and the title. bindSenderAvatars and layoutDirection both branch on isReceivedMessage, so one
 * layout serves both sides by choosing which view of each left/right pair is visible. The bubble
 * background is set in layoutDirection from the UIKit options, while leftBackground and
 * rightBackground return 0.
 */
package app.chat.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;

import image.ImageLoader;

public class GiftViewHolder extends MsgViewHolderBase {
    public TextView titleView;
    public TextView giftSumView;
    public ImageView leftGiftView;
    public ImageView leftUserView;
    public ImageView rightGiftView;
    public ImageView rightUserView;
    public TextView shellView;
    public TextView moreShellView;

    public GiftViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    public void inflateContentView() {
        titleView = findViewById(R.id.tv_title);
        giftSumView = findViewById(R.id.tv_gift_sum);
        leftGiftView = findViewById(R.id.iv_gift_left);
        leftUserView = findViewById(R.id.iv_user_left);
        rightGiftView = findViewById(R.id.iv_gift_right);
        rightUserView = findViewById(R.id.iv_user_right);
        shellView = findViewById(R.id.tv_shell);
        moreShellView = findViewById(R.id.tv_more_shell);
    }

    @Override
    public void bindContentView() {
        // Runs before the null checks, so direction, background and title colour are set even when
        // the attachment is incomplete.
        layoutDirection();
        GiftChatMsg msg = (GiftChatMsg) message.getAttachment();
        if (msg == null) {
            return;
        }
        GiftInfo giftInfo = msg.info;
        if (giftInfo == null) {
            return;
        }
        GiftInMsg giftInMsg = giftInfo.gift;
        if (giftInMsg == null) {
            return;
        }
        String name = giftInMsg.getName();
        String imgUrl = giftInfo.gift.getImage();
        int num = giftInfo.count;
        // Each shell text view is visible only when its text is non-empty. With no shellInfo at
        // all, both are hidden, so a recycled row never keeps old shell text.
        ChatShellInfo chatShellInfo = giftInfo.shellInfo;
        if (chatShellInfo != null) {
            if (!TextUtils.isEmpty(chatShellInfo.getShellText())) {
                shellView.setVisibility(View.VISIBLE);
                shellView.setText(giftInfo.shellInfo.getShellText());
            } else {
                shellView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(giftInfo.shellInfo.getMoreShellText())) {
                moreShellView.setVisibility(View.VISIBLE);
                moreShellView.setText(giftInfo.shellInfo.getMoreShellText());
            } else {
                moreShellView.setVisibility(View.GONE);
            }
        } else {
            shellView.setVisibility(View.GONE);
            moreShellView.setVisibility(View.GONE);
        }
        // %s applied to the int count prints its decimal value. For example, name "Rose" and count
        // 3 give "Rose X 3".
        giftSumView.setText(String.format("%s X %s", name, num));

        MsgUserInfo userInfo = msg.info.toUser;
        // The sender's avatar is what gets passed. When there is no sender the avatar is an
        // empty string, which hides the avatar view.
        String userPortrait = msg.info.fromUser == null ? "" : msg.info.fromUser.avatar;
        bindSenderAvatars(imgUrl, userPortrait);


        // With no toUser, the title is the fixed sent-gift text. Otherwise it is toUser's
        // nickname, extended with the total when toUsers has more than one entry. For example,
        // nickname A with three receivers becomes "A等共3人" after the "送给" prefix.
        if (userInfo == null) {
            titleView.setText("送出礼物");
        } else {
            String receiverName = userInfo.nickname;
            if (msg.info.toUsers.size() > 1) {
                receiverName = String.format("%s等共%s人", receiverName, msg.info.toUsers.size());
            }
            titleView.setText(String.format("送给 %s", receiverName));
        }
    }

    /**
     * Chooses views by side. A received message shows the gift on the left and the avatar on the
     * right; a sent message does the reverse, and the other view of each pair is hidden. The gift
     * image always loads. The avatar loads through loadRound only when senderAvatar is non-empty;
     * otherwise its view is hidden too.
     */
    public final void bindSenderAvatars(String giftImg, String senderAvatar) {
        ImageView showGift = isReceivedMessage() ? leftGiftView : rightGiftView;
        ImageView hideGift = !isReceivedMessage() ? leftGiftView : rightGiftView;
        showGift.setVisibility(View.VISIBLE);
        hideGift.setVisibility(View.GONE);
        ImageView showUser = !isReceivedMessage() ? leftUserView : rightUserView;
        ImageView hideUser = isReceivedMessage() ? leftUserView : rightUserView;
        showUser.setVisibility(View.VISIBLE);
        hideUser.setVisibility(View.GONE);
        ImageLoader.load(giftImg, showGift);
        if (!TextUtils.isEmpty(senderAvatar)) {
            ImageLoader.loadRound(senderAvatar, showUser, 5);
        } else {
            showUser.setVisibility(View.GONE);
        }
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    /**
     * LTR for received and RTL for sent mirrors the container's children, which places the shared
     * layout on the matching side. The background comes from the UIKit options, and the title
     * colour is reset to black on every bind.
     */
    public final void layoutDirection() {
        if (isReceivedMessage()) {
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_LTR);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
        } else {
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_RTL);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
        }

        titleView.setTextColor(Color.BLACK);
    }
}
