/*
 * Fills the end-of-call screen: init() binds the views, a three-column user grid and the close
 * button. initData() shows the other party and the call length at once, then asks CallApi.end for
 * the cost and the recommended users. The grid's adapter shares a HomeSingleRecyclerHelper bound
 * to the grid and to R.id.videoView, so card clips go through the single shared preview. Closing
 * only notifies the ActionListener set by the host.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvCallEndUserAdapter;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.pingan.baselibs.base.BaseFrameView;

import app.route.Navigator;
import callback.ResultCallback;
import data.CallApi;
import image.ImageLoader;
import model.CallEndInfo;
import model.CallEndUser;

/**
 * 通话结束：对方、通话时长、花费，以及推荐的在线用户（点开其资料）。
 */
public class AvEndCallView extends BaseFrameView {

    public interface ActionListener {
        void endCallBack();
    }

    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvTime;
    private TextView tvCoin;
    private AvCallEndUserAdapter adapter;
    private HomeSingleRecyclerHelper videoHelper;
    private ActionListener actionListener;

    public AvEndCallView(@NonNull Context context) {
        super(context);
    }

    public AvEndCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewId() {
        return R.layout.view_av_end_call;
    }

    @Override
    public void init() {
        ivHead = findViewById(R.id.iv_end_head);
        tvNick = findViewById(R.id.tv_end_nick);
        tvTime = findViewById(R.id.tv_end_time);
        tvCoin = findViewById(R.id.tv_end_coin);
        RecyclerView rvUsers = findViewById(R.id.rv_end_users);
        rvUsers.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // In each row the helper looks up the R.id.videoView child and plays its String tag as the
        // clip once the grid stops scrolling.
        videoHelper = new HomeSingleRecyclerHelper(rvUsers, R.id.videoView);
        adapter = new AvCallEndUserAdapter(videoHelper);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position is a data position, so getItem gives that row's user, and a null item
                // opens nothing.
                CallEndUser user = adapter.getItem(position);
                if (user != null) {
                    Navigator.openUserProfile(getContext(), user.userId);
                }
            }
        });
        rvUsers.setAdapter(adapter);
        findViewById(R.id.btn_end_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.endCallBack();
                }
            }
        });
    }

    public void initData(AvCallConfig config) {
        if (config.otherUserInfo != null) {
            ImageLoader.loadAvatar(config.otherUserInfo.avatar, ivHead);
            tvNick.setText(config.otherUserInfo.nickname);
        }
        // Integer division splits callTime into the two placeholders, so 125 gives 2 and 5.
        tvTime.setText(getContext().getString(R.string.av_end_call_time, config.callTime / 60, config.callTime % 60));
        // The cost and the users arrive only after this request, and an error leaves the coin text
        // and the grid as laid out.
        CallApi.end(config.chatId).subscribe(new ResultCallback<CallEndInfo>() {
            @Override
            public void onSuccess(CallEndInfo info) {
                // A cost of zero or less keeps the coin text unchanged.
                if (info.coin > 0) {
                    tvCoin.setText(getContext().getString(R.string.av_end_call_coin, info.coin));
                }
                adapter.setNewData(info.users);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void destroyView() {
        // SingleVideoManager otherwise keeps a reference to a card view of this screen.
        videoHelper.destroy();
        super.destroyView();
    }
}
