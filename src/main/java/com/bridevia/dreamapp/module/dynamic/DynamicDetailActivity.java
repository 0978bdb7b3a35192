/*
 * Shows a list of posts passed in as JSON, scrolled to the tapped one. The result Intent is
 * written at start, after each deletion and before every exit. So the caller always gets the
 * current list and the start position back, whichever way the screen ends. The report action
 * applies to the post at the top of the view.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridevia.dreamapp.module.blogs.BlogInfoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import api.DynamicApi;
import callback.ResultCallback;
import callback.ResultData;
import util.ToastUtil;
import utils.StringUtils;

/**
 * The posts of a list, one under the other, starting at the tapped one; each with its comments,
 * praise, flowers and, for one's own, delete. Extras "data" (the list as JSON) and "position".
 * The list as left (counts changed, deleted posts gone) goes back as the result's "data".
 */
public class DynamicDetailActivity extends BaseActivity {

    public TextView tv_title_back;
    public TextView tv_title_name;
    public TextView tv_report;
    public VerticalRecyclerView recyclerView;
    public RelativeLayout parent;
    public RelativeLayout iv_praise_anim;
    public GlobalAnimView globalAnimView;

    public PostAdapter adapter;
    /**
     * The start position from the intent; it is returned unchanged and is the fallback when no row
     * is visible.
     */
    public int position;

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        tv_title_name.setText(R.string.blog_detail_title);
        adapter = new PostAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDo() {
        List<DynamicModel> list = StringUtils.fromJsonList(getIntent().getStringExtra("data"), DynamicModel.class);
        position = getIntent().getIntExtra("position", 0);
        // A null list becomes an empty one, so the adapter never holds null.
        adapter.setNewData(list == null ? new ArrayList<DynamicModel>() : list);
        // Scrolling happens only for a position inside the list: position 5 with three posts
        // leaves the view at the top.
        if (position >= 0 && position < adapter.getData().size()) {
            recyclerView.scrollToPosition(position);
        }
        // Written at once, so a result exists before any later change.
        setResultList();
    }

    public final void setResultList() {
        setResult(RESULT_OK, new Intent().putExtra("data", StringUtils.toJson(adapter.getData()))
                .putExtra("position", position));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow's id comes from the com.jpushlib R class; it returns the list the same
        // way as the back key.
        if (id == com.jpushlib.R.id.tv_title_back) {
            setResultList();
            finish();
        } else if (id == R.id.tv_report) {
            showReport();
        }
    }

    @Override
    public void onBackPressed() {
        setResultList();
        super.onBackPressed();
    }

    /**
     * The post at the top of the screen.
     */
    public final DynamicModel currentPost() {
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives -1 when no row is laid out, and the start position
        // stands in then. getItem yields null for an index outside the data, which showReport
        // checks.
        return adapter.getItem(first >= 0 ? first : position);
    }

    public final void showReport() {
        final DynamicModel post = currentPost();
        if (post == null) {
            return;
        }
        final String[] reasons = getResources().getStringArray(R.array.blog_report_reasons);
        // Tapping a reason sends the post's id with that reason's own text.
        new AlertDialog.Builder(this)
                .setTitle(R.string.blog_report_title)
                .setItems(reasons, (dialog, which) -> DynamicApi.report(post.id, reasons[which])
                        .subscribe(new ResultCallback<ResultData>() {
                            @Override
                            public void onSuccess(ResultData data) {
                                ToastUtil.show(R.string.blog_report_done);
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.show(msg);
                            }
                        }))
                .show();
    }

    /**
     * A row per post: a BlogInfoView.
     */
    public class PostAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

        public PostAdapter() {
            super(R.layout.item_blog_info);
        }

        @Override
        public void convert(BaseViewHolder helper, DynamicModel item) {
            BlogInfoView view = (BlogInfoView) helper.itemView;
            view.setData(item);
            // A new listener is set on each bind, so a recycled view reports the post it now shows
            // rather than an earlier one.
            view.setOnDeleteListener(new BlogInfoView.OnDeleteListener() {
                @Override
                public void onDeleted(DynamicModel model) {
                    // The post is found again with indexOf, because its position may have shifted
                    // since the bind.
                    int index = getData().indexOf(model);
                    if (index >= 0) {
                        remove(index);
                    }
                    setResultList();
                    // Deleting the last post writes the empty list as the result and then closes
                    // the screen.
                    if (getData().isEmpty()) {
                        finish();
                    }
                }
            });
        }
    }
}
