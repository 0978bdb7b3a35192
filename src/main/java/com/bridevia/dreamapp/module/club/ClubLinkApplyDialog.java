/*
 * Shows a club room's pending voice-link requests in a full-width list and reports each tap back
 * to the room. setData and setCallback must run before the view is built, because init reads tips,
 * isOwner and callback at that point. Each handled row is removed locally first, and the callback
 * decides what the server hears. The agree flag does not depend on which button is tapped: it is
 * the owner flag, so an owner's tap always agrees and a member's tap always cancels.
 */
package com.bridevia.dreamapp.module.club;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.club.adapter.ClubConnectAppliesAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import clubdata.ChatTip;
import data.UserManager;

/**
 * The voice-link requests of a club room. The owner agrees to each; any other member may only
 * cancel his own. A handled request leaves the list, and the dialog closes with the last one.
 */
public class ClubLinkApplyDialog extends BaseDialogFragment {

    public interface ApplyCallback {
        void onApplyHandled(ChatTip tip, boolean agree);
    }

    public List<ChatTip> tips = new ArrayList<>();
    public boolean isOwner;
    public ApplyCallback callback;
    public ClubConnectAppliesAdapter adapter;

    public ClubLinkApplyDialog setData(List<ChatTip> tips, boolean isOwner) {
        if (tips != null) {
            // Copied so that removing handled rows never touches the caller's list; a null list
            // keeps the empty default.
            this.tips = new ArrayList<>(tips);
        }
        this.isOwner = isOwner;
        return this;
    }

    public ClubLinkApplyDialog setCallback(ApplyCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_club_link_apply;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void init() {
        RecyclerView list = getView().findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClubConnectAppliesAdapter(isOwner, UserManager.getCurrentUser().getUserId());
        adapter.bindToRecyclerView(list);
        adapter.setNewData(tips);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The item is read before removal, because remove shifts the positions that
                // follow; it is then passed on with isOwner as the agree flag.
                ChatTip tip = adapter.getItem(position);
                adapter.remove(position);
                if (callback != null) {
                    callback.onApplyHandled(tip, isOwner);
                }
                // The dialog closes on the last row: with three requests, handling the third
                // empties the data and dismisses.
                if (adapter.getData().isEmpty()) {
                    dismiss();
                }
            }
        });
    }
}
