/*
 * Adapter over a message list the caller owns; MessageListPanelEx passes its items.
 * getItemViewType asks NimUIKit for each message's holder class, falls back to UnknownViewHolder,
 * and numbers the classes in types by first appearance. onCreateViewHolder builds the class by
 * reflection with this adapter, and onBindViewHolder hands the message to its convert. refreshMsg
 * swaps in a changed copy by uuid.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat: each message is drawn by the holder registered for its kind
 * (NimUIKit.registerMsgItemViewHolder), others as text.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {

    /**
     * The list passed in is the one shown, so its owner must call a notify method after changing
     * it.
     */
    public final List<IMMessage> data;
    /** The holder class of each view type. */
    public final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    public List<IMMessage> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = NimUIKit.getViewHolder(data.get(position));
        if (type == null) {
            type = UnknownViewHolder.class;
        }
        // A view type is the class's index in types. E.g. a text message first gets 0, an image
        // then 1, and later text again reuses 0. The list only grows, so indexes stay stable.
        if (!types.contains(type)) {
            types.add(type);
        }
        return types.indexOf(type);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgViewHolderBase msgHolder;
        try {
            // Every holder class needs a public constructor taking just this adapter; otherwise
            // row creation fails with an IllegalStateException naming the class.
            msgHolder = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException(types.get(viewType).getName(), e);
        }
        // createView inflates the row and the holder's content; the wrapper keeps the holder for
        // later binds.
        return new Holder(msgHolder, msgHolder.createView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Holders are reused, so convert redraws everything for the new message.
        holder.msgHolder.convert(data.get(position));
    }

    /** Redraws the row of the message (the same message by its uuid), taking the changed copy. */
    public void refreshMsg(IMMessage message) {
        // Every row is checked, so all rows with that uuid are updated; with no match nothing
        // changes.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(message.getUuid())) {
                data.set(i, message);
                notifyItemChanged(i);
            }
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final MsgViewHolderBase msgHolder;

        public Holder(MsgViewHolderBase msgHolder, android.view.View view) {
            super(view);
            this.msgHolder = msgHolder;
        }
    }

    /** A message of a kind with no holder: its text, or what it is. */
    public static class UnknownViewHolder extends MsgViewHolderBase {
        public TextView bodyView;

        public UnknownViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        public int getContentResId() {
            return R.layout.nim_message_item_text;
        }

        @Override
        public void inflateContentView() {
            bodyView = findViewById(R.id.nim_message_item_text_body);
        }

        @Override
        public void bindContentView() {
            // Black text for received messages on the white bubble, white for sent ones on the
            // blue.
            bodyView.setTextColor(isReceivedMessage() ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
            // Audio shows its digest string whatever its content.
            if (message.getMsgType() == MsgTypeEnum.audio) {
                bodyView.setText(R.string.msg_digest_audio);
            } else if (message.getContent() != null) {
                bodyView.setText(message.getContent());
            } else {
                bodyView.setText(R.string.msg_digest_unknown);
            }
        }

        @Override
        public int leftBackground() {
            return R.drawable.nim_message_left_white_bg;
        }

        @Override
        public int rightBackground() {
            return R.drawable.nim_message_right_blue_bg;
        }
    }
}
