/*
 * One tab page of videos in a two-column grid. The page's type, set through setType or the "type"
 * bundle argument, is sent to HomeApi.getVideos when the page first becomes visible, and the
 * result replaces the adapter's data. Each cell shows the uploader's nickname and the video cover,
 * and tapping one passes the whole entity as JSON to VideoDetailsActivity.
 */
package com.bridevia.dreamapp.module.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.google.gson.Gson;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.quyx.dream.R;

import java.util.List;

import callback.ResultCallback;
import data.HomeApi;
import image.ImageLoader;
import util.ToastUtil;

/**
 * One page of the video tab: the users' videos of its type ("hot" or "tongcheng"), loaded the
 * first time the page is shown; a video opens VideoDetailsActivity.
 */
public class VideoPagerFragment extends BasePagerFragment {

    public String type;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<UserVideoEntity, BaseViewHolder> adapter;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void parseBundle(@NonNull Bundle bundle) {
        super.parseBundle(bundle);
        // The current type is the default, so a bundle without "type" keeps a value given earlier
        // by setType.
        type = bundle.getString("type", type);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_pager;
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new BaseQuickAdapter<UserVideoEntity, BaseViewHolder>(R.layout.item_video_pager) {
            @Override
            protected void convert(BaseViewHolder helper, UserVideoEntity item) {
                // An entity without userInfo shows an empty name instead of failing.
                helper.setText(R.id.nick_name_tv, item.userInfo != null ? item.userInfo.getNickname() : "");
                ImageLoader.load(item.videoCover, (ImageView) helper.getView(R.id.video_first_img));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter hides the field, so the field is reached
                // through the outer instance.
                UserVideoEntity item = VideoPagerFragment.this.adapter.getItem(position);
                // Gson turns the entity into a JSON string so it can travel as an Intent extra.
                startActivity(new android.content.Intent(getActivity(), VideoDetailsActivity.class)
                        .putExtra(VideoDetailsActivity.EXTRA_DATA, new Gson().toJson(item)));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDo() {
    }

    @Override
    public void onRealVisible(boolean first, boolean visible) {
        // Only the first time the page becomes visible triggers a load; later visits keep the list
        // already shown.
        if (first && visible) {
            load();
        }
    }

    public void load() {
        // The second argument is always 0 here, and an error only shows a toast, leaving the grid
        // as it was.
        HomeApi.getVideos(type, 0).subscribe(new ResultCallback<List<UserVideoEntity>>() {
            @Override
            public void onSuccess(List<UserVideoEntity> list) {
                adapter.setNewData(list);
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
