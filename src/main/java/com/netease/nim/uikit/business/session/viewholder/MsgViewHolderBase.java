package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quyx.dream.R;

import image.ImageLoader;
import model.UserInfo2;

/**
 * One row of a message list: the sender's avatar on its side and the bubble (contentContainer)
 * into which each kind of message puts its own content.
 */
public abstract class MsgViewHolderBase {

    public final BaseMultiItemFetchLoadAdapter adapter;
    public Context context;
    public View view;
    public IMMessage message;
    public FrameLayout contentContainer;
    public ImageView avatarLeft;
    public ImageView avatarRight;
    /** Given to the views a long press reacts on; none here. */
    public View.OnLongClickListener longClickListener;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** The layout of the bubble's content. */
    public abstract int getContentResId();

    /** Looks up the content's views, with each message shown (holders are reused). */
    public abstract void inflateContentView();

    public abstract void bindContentView();

    /** The bubble of a received message (0: none). */
    public abstract int leftBackground();

    /** The bubble of a sent message (0: none). */
    public abstract int rightBackground();

    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        contentContainer = view.findViewById(R.id.message_item_content);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        // in a room (a ModuleProxy) a tap on an avatar opens that member's card
        View.OnClickListener avatarClick = v -> {
            if (context instanceof com.netease.nim.uikit.business.session.module.ModuleProxy) {
                ((com.netease.nim.uikit.business.session.module.ModuleProxy) context).showPersonalInfo(message.getFromAccount());
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        return view;
    }

    /** Shows the message in the row. */
    public void convert(IMMessage message) {
        this.message = message;
        inflateContentView();
        boolean received = isReceivedMessage();
        ((LinearLayout) view).setGravity(received ? Gravity.START : Gravity.END);
        avatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
        UserInfo2 sender = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        if (sender == null && !received) {
            sender = data.UserManager.getCurrentUser();
        }
        ImageLoader.loadAvatar(sender == null ? null : sender.getAvatar(), received ? avatarLeft : avatarRight);
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /** A tap on the message; nothing by default. */
    public void onItemClick() {
    }
}
