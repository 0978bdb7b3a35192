/*
 * Shows another user's album in a three-column grid. The title reads 她的照片 or 他的照片 depending on the
 * "gender" extra. The photos come from a JSON string passed in the "album_photo" extra, which is
 * parsed into PhotoInfo items for ManageAdapter. Tapping a child view of an item opens
 * PhotoViewActivity with the same JSON string and the tapped position, in read-only mode (isMe
 * false).
 */
package com.bridevia.dreamapp.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.mine.adapter.ManageAdapter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import model.PhotoInfo;

import util.ScreenUtils;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *管理他的照片界面
 */
public class ManageFPhotoActivity extends BaseActivity {
    public ManageAdapter adapter;
    public List<PhotoInfo> photos;
    public String albumPhoto;

    @BindView(R.id.rv_manage_list)
    public RecyclerView rv_manage_list;

    public List<LocalMedia> localMedia; // 本地媒体列表

    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }

    @Override
    public void initDo() {

    }

    @Override
    public void initView() {
        // When the extra is absent the default is 2, which gives 她的照片; any other value gives 他的照片.
        final int userGender = getIntent().getIntExtra("gender", 2);
        //确定标题
        String title = "他的照片";
        if (userGender == 2) {
            title = "她的照片";
        }
        getTitleBar().setTitleWithBack(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化数组
        localMedia = new ArrayList<>();

        // Kept as the raw string because it is both parsed here and forwarded unchanged to the
        // viewer.
        albumPhoto = getIntent().getStringExtra("album_photo");
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //设置列表
    public final void setupList() {
        // An empty extra returns before any layout manager or adapter is set, so the list stays
        // blank.
        if (TextUtils.isEmpty(albumPhoto)) {
            return;
        }
        photos = StringUtils.fromJsonList(albumPhoto,PhotoInfo.class);
        adapter = new ManageAdapter();
        adapter.setNewData(photos);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_manage_list.setLayoutManager(manager);
        rv_manage_list.setAdapter(adapter);
        //添加分割线,传递px值
        GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(3, ScreenUtils.dp2px(2.0F), true);
        rv_manage_list.addItemDecoration(spacing);
        //查看大图
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getMContext(), PhotoViewActivity.class);
                intent.putExtra("type",2);
                // The position matches the order of the parsed list, which follows the JSON array
                // forwarded as dataList.
                intent.putExtra("position",position);
                intent.putExtra("isMe",false);
                intent.putExtra("dataList", albumPhoto);
                // The flag is needed because the context from getMContext may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
