/*
 * Shows a horizontally paged gallery of photos passed in as a JSON list on the launching Intent,
 * starting at a requested index and keeping a "current/total" counter in the title.
 * getContentViewId switches the window to immersive mode before returning the layout. initView
 * reads the extras, parses them into PhotoInfo items for PhotoViewAdapter, attaches a
 * PagerSnapHelper so each swipe settles on one photo, and scrolls to the start index. A scroll
 * listener writes each newly settled index back into the shared position field and updates the
 * title, and the back button finishes the activity.
 */
package com.bridevia.dreamapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.module.dynamic.VerticalRecyclerView;
import com.bridevia.dreamapp.module.mine.adapter.PhotoViewAdapter;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import model.PhotoInfo;

import util.ImmersiveUtil;
import utils.StringUtils;

import java.util.List;

/**
 * 查看用户照片墙
 */
public  class PhotoViewActivity extends BaseActivity {

    @BindView(com.jpushlib.R.id.tv_title_back)
    public TextView  tv_title_back;
    @BindView(R.id.tv_title_name)
    public TextView  tv_title_name;
    @BindView(R.id.tv_report)
    public TextView   tv_report;
    @BindView(R.id.recyclerView)
    public VerticalRecyclerView recyclerView;
    public PhotoViewAdapter adapter;
    /**
     * If this extra is missing or empty, initView returns before the layout manager and adapter
     * are attached, so the list shows nothing.
     */
    public String dataList;//传入的数据，PhotoItem列表的JSON字符串
    /**
     * Zero-based index of the shown photo: it starts from the "position" extra (default 0) and is
     * then overwritten by the scroll listener.
     */
    public int position;

    @Override
    public int getContentViewId() {
        // Light status-bar text and immersive mode are applied as a side effect of the base class
        // asking for the layout id.
        isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return R.layout.activity_photo_view;
    }

    @Override
    public void initView() {
        adapter = new PhotoViewAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this,  LinearLayoutManager.HORIZONTAL,false);
        //先拿到前面传过来的数据
        dataList = getIntent().getStringExtra("dataList");
        if(TextUtils.isEmpty(dataList)) {
            return;
        }
        //拿到落在那一个Item上，是哪一个位置
        position = getIntent().getIntExtra("position",0);
        boolean isMe = getIntent().getBooleanExtra("isMe",false);
        //解析照片列表
        List<PhotoInfo> photoItemList = StringUtils.fromJsonList(dataList, PhotoInfo.class);

        recyclerView.setLayoutManager(manager);
        adapter.setNewData(photoItemList);
        recyclerView.setAdapter(adapter);
        //按页吸附
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);

        //滚动到指定位置
        if(isMe) {
            // When isMe is true the scroll target is shifted down by one, e.g. position 3 scrolls
            // to item 2; the position field itself keeps the unshifted extra.
            recyclerView.scrollToPosition(position-1);
        }else{
            recyclerView.scrollToPosition(position);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int itemCount;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 获取第一个完全可见元素的位置
                int newPosition = manager.findFirstCompletelyVisibleItemPosition();
                if(newPosition<0) {//没有完全可见的item
                    return;
                }
                position = newPosition;
                itemCount = manager.getItemCount();
                // Shown 1-based: at index 2 of 5 items the title reads "3/5".
                tv_title_name.setText(String.format("%s/%s",position+1,itemCount));
            }
        });
    }

    @Override
    public void initDo() {

    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @OnClick({R.id.tv_title_back})
    public void onViewClicked(View view) {
        if (view.getId() == com.jpushlib.R.id.tv_title_back) {
            finish();
        }
    }
}
