/*
 * Shows the recent conversations from the NetEase IM SDK: refresh copies the SDK's recent contact
 * list into ContactAdapter, which binds each one with the contact's name and avatar, a digest of
 * the last message and an unread badge. The list is read again on the first load, on every resume
 * and whenever the SDK reports changed conversations through recentObserver. That observer is
 * registered in initView and removed in onDestroyView. Tapping a row opens a one-to-one session
 * with that contact.
 */
package com.bridevia.dreamapp.module.msg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.base.BaseFragment;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import model.UserInfo2;

/**
 * 消息：最近会话列表，每个会话显示对方、最后一条消息和未读数；点开进入单聊。
 */
public class MainMsgFragment extends BaseFragment {

    public RecyclerView contactList;
    public TextView emptyView;
    /**
     * Created with the fragment, before the views, so refresh and getRecentContactItem can always
     * reach it.
     */
    public final ContactAdapter adapter = new ContactAdapter();

    /** Conversations that changed: the list is read again. */
    public final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            refresh();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_main_msg;
    }

    @Override
    public void initView() {
        contactList = contentView.findViewById(R.id.rv_contacts);
        emptyView = contentView.findViewById(R.id.tv_empty);
        contactList.setLayoutManager(new LinearLayoutManager(getContext()));
        contactList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The row's contact id is the peer account passed to the one-to-one session.
                SessionHelper.startP2PSession(getActivity(), adapter.getItem(position).getContactId());
            }
        });
        // Paired with the unregister in onDestroyView; without that, the observer would keep
        // calling refresh after this fragment's views are gone.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public void initDo() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    public void refresh() {
        // contactList is set only in initView, so a change event or call that comes before the
        // views exist is ignored.
        if (contactList == null) {
            return;
        }
        // The SDK's list is copied into a new ArrayList before it is handed to the adapter.
        adapter.setNewData(new ArrayList<>(NIMClient.getService(MsgService.class).queryRecentContactsBlock()));
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The conversations shown. */
    public List<RecentContact> getRecentContactItem() {
        // Returns the adapter's own list, not a copy, so it reflects the latest refresh.
        return adapter.getData();
    }

    /** What a conversation's last message was, in a few words. */
    public static String digest(RecentContact contact) {
        // Order matters: an audio message gets the audio label even when it has content, a gift
        // attachment is checked next, then the plain content, and only a null content falls back
        // to the unknown label.
        if (contact.getMsgType() == MsgTypeEnum.audio) {
            return NimUIKit.getContext().getString(R.string.msg_digest_audio);
        }
        if (contact.getAttachment() instanceof GiftChatMsg) {
            return NimUIKit.getContext().getString(R.string.msg_digest_gift);
        }
        if (contact.getContent() != null) {
            return contact.getContent();
        }
        return NimUIKit.getContext().getString(R.string.msg_digest_unknown);
    }

    public class ContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

        public ContactAdapter() {
            super(R.layout.item_recent_contact);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecentContact item) {
            final String account = item.getContactId();
            UserInfo2 user = NimUIKit.getUserInfoProvider().getUserInfo(account);
            // A user not yet cached is shown by account id for now; once the async fetch succeeds,
            // notifyDataSetChanged rebinds every row so this one can look the user up again.
            if (user == null) {
                NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new NimUIKit.Callback() {
                    @Override
                    public void onResult(boolean success, UserInfo2 user) {
                        if (success) {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            helper.setText(R.id.tv_name, user == null ? account : user.getNickname());
            ImageLoader.loadAvatar(user == null ? null : user.getAvatar(), (android.widget.ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_content, digest(item));
            int unread = item.getUnreadCount();
            // Counts above 99 are capped in the text: 150 shows "99+" and 7 shows "7"; a count of
            // 0 hides the badge.
            helper.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
            helper.setGone(R.id.tv_unread, unread > 0);
        }
    }
}
