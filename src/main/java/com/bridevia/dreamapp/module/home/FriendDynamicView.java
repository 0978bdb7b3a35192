/*
 * Shows a user's posts in a two-column grid and handles taps on them. setDynamicData fills the
 * adapter and can place an "add" item at index 0. Tapping that item leads to the publish screen
 * after a permission request, while tapping another post opens a detail screen with the post as
 * JSON. The withHeader flag set there is shared state: loadDynamicDetail and removeItem add one to
 * a caller's position when it is true, so their positions count posts without the add item.
 */
package com.bridevia.dreamapp.module.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.DynamicApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.blogs.BlogDetailActivity;
import com.bridevia.dreamapp.module.dynamic.DynamicDetailActivity;
import com.bridevia.dreamapp.module.dynamic.SpaceItemDecoration;
import com.bridevia.dreamapp.module.dynamic.adapter.DynamicListAdapter;
import com.google.gson.Gson;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import model.UserInfo2;

import model.BlogUserRef;

import app.route.Navigator;

import util.ScreenUtils;
import util.ToastUtil;
import util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

public class FriendDynamicView extends FrameLayout {
    /**
     * Filled by ButterKnife.bind in initView and null until then.
     */
    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    public Activity activity;
    public DynamicListAdapter adapter;
    public List<DynamicModel> dynamics;
    public boolean withHeader;

    public FriendDynamicView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    /**
     * On refusal, shows a toast built from the names of the denied permissions; on success, opens
     * the publish screen.
     */
    public final void checkCallPermission() {
        LoginChecker.requestPermissions(activity, new LoginChecker.PermissionCallback() {

            @Override
            public void onRequestFail(String listPerssionsNames) {
                ToastUtil.show(String.format("请同意%s，用于采集音视频数据进行视频通话",listPerssionsNames));
            }

            @Override
            public void onRequestSuccess() {
                Navigator.startPublish(activity, 200,2);
            }
        });
    }

    public final void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.include_friend_dynamic, this);
        // inflate with this as root returns this view itself, so the target and the source are the
        // same object, and the binder fills rvDynamic from the layout just inflated.
        ButterKnife.bind(view, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        rvDynamic.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(2f), ScreenUtils.dp2px(2f)));
        rvDynamic.setLayoutManager(gridLayoutManager);
        rvDynamic.setFocusable(false);

        adapter = new DynamicListAdapter();
        // The empty hint appears while the adapter has no items, for example before setDynamicData
        // runs or after it is given an empty list without the header.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null));
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
                // getItem returns null for positions outside the data, and such taps are ignored.
                if(dynamicModel == null){
                    return;
                }
                // the leading "add" item asks for permissions before publishing
                if(dynamicModel.isAddItem()){
                    checkCallPermission();
                }else{
                    List<DynamicModel> listBeans = adapter.getData();
                    List<DynamicModel> copy = new ArrayList<>();
                    copy.addAll(listBeans);
                    if(copy.size() > 1 && copy.get(0).isAddItem()){
                        copy.remove(0);
                    }

                    // Only the tapped post is passed to BlogDetailActivity, serialized with Gson
                    // under the "data" extra.
                    Intent intent = new Intent(activity, BlogDetailActivity.class);
                    Gson gson = new Gson();
                    String string = gson.toJson(dynamicModel);
                    intent.putExtra("data",string);
                    activity.startActivity(intent);
                }

            }
        });
    }

    /**
     * The dynamics list and position exclude the add item, and the adapter slot is shifted by one
     * when withHeader is true. With the header, position 2 updates adapter index 3 and dynamics
     * index 2.
     */
    public final void loadDynamicDetail(List<DynamicModel> dynamics, int position) {
        String id = dynamics.get(position).getId();
        DynamicApi.getDynamicDetail(id).subscribe(new ResultCallback<BlogUserRef>() {
            @Override
            public void onSuccess(BlogUserRef data) {
                super.onSuccess(data);
                // Stops without any message when the response carries no post or the adapter is
                // gone.
                if (data == null || data.data == null) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                DynamicModel newModel = data.data;
                adapter.getData().set(withHeader ? position + 1 : position, newModel);
                adapter.notifyItemChanged(withHeader ? position + 1 : position);

                dynamics.set(position, newModel);
                // The refreshed list goes to DynamicDetailActivity as JSON with the index under
                // "position", started with request code 101 so the result comes back to the
                // activity's onActivityResult.
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                Gson gson = new Gson();
                String string = gson.toJson(dynamics);
                intent.putExtra("data", string);
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 101);
            }

            @Override
            public void onError(String errorMsg) {
                // Falls back to a fixed message when the error text is empty.
                ToastUtil.show(TextUtils.isEmpty(errorMsg) ? "查看该详情失败，请刷新列表" : errorMsg);
            }
        });
    }

    /**
     * Negative positions and indexes past the end are ignored. With the header, position 0 removes
     * adapter index 1, leaving the add item at index 0.
     */
    public void removeItem(int position) {
        if (adapter == null) return;
        if (position < 0) return;

        List<DynamicModel> data = adapter.getData();
        if (withHeader) position++;

        if (data != null && position < data.size()) {
            data.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the user, its dynamic info or its list is null, leaving the previous grid
     * and the withHeader value unchanged.
     */
    public void setDynamicData(UserInfo2 userInfo, boolean withHeader) {
        if (userInfo == null || userInfo.getDynamicInfo() == null || userInfo.getDynamicInfo().getDynamicList() == null) {
            return;
        }
        // Works on the list object the getter returns, and the adapter is later given that same
        // object.
        dynamics = userInfo.getDynamicInfo().getDynamicList();
        if (dynamics == null) {
            dynamics = new ArrayList<>();
        }
        this.withHeader = withHeader;
        if (withHeader) {
            // The add item is inserted only if index 0 is not already one, so calling again with
            // the same list does not stack a second add item.
            if (dynamics.isEmpty() || !dynamics.get(0).isAddItem()) {
                DynamicModel blogDynamics = new DynamicModel();
                blogDynamics.setAddItem(true);
                dynamics.add(0, blogDynamics);
            }
        }

        // Reached only when withHeader is false and the list is empty; the adapter then shows its
        // empty view.
        if (dynamics == null || dynamics.isEmpty()){
            adapter.setNewData(dynamics);
            return;
        }
        // Copies the owner's id, nickname and avatar onto every entry, the add item included.
        for(int i=0; i < dynamics.size(); i++){
            dynamics.get(i).setUserId(userInfo.getUserId());
            dynamics.get(i).setNickname(userInfo.getNickname());
            dynamics.get(i).setAvatar(userInfo.getAvatar());
        }

        rvDynamic.setVisibility(View.VISIBLE);
        adapter.setNewData(dynamics);
    }
}
