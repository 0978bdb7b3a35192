/*
 * Shows the user's photos as a horizontal pager and deletes the photo on screen after the user
 * confirms. initView decodes the JSON list from the "photoList" extra, fills a PhotoViewAdapter
 * and jumps to the "position" extra. A scroll listener keeps position in step with the fully
 * visible page. removePhoto sends that photo to DeletePhotosPresenter as a one-item JSON list and
 * removes it from the adapter at once, without waiting for the reply. On success, showInviteRecord
 * writes the returned data back into the launching intent as "photoList" with result code 2.
 */
package com.bridevia.dreamapp.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridevia.dreamapp.module.dynamic.VerticalRecyclerView;
import com.bridevia.dreamapp.module.mine.adapter.PhotoViewAdapter;
import com.bridevia.dreamapp.mvp.presenter.DeletePhotosPresenter;
import com.pingan.baselibs.base.BaseActivity;
import com.quyx.dream.R;

import data.UserManager;

import model.DeleteItem;
import model.PhotoInfo;
import model.PhotoManager;
import model.SearchResult;

import util.ImmersiveUtil;
import utils.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import live.ui.InviteView;

public class DeletePhotosActivity  extends BaseActivity implements InviteView {

    public LoadingDialog progressDialog;

    @BindView(R.id.rv_delete_list)
    public VerticalRecyclerView rv_delete_list;


    @BindView(R.id.tv_delete_name)
    public TextView tv_delete_name;

    @BindView(R.id.tv_delete_report)
    public TextView tv_delete_report;


    public String photoList;
    public List<PhotoInfo> photos;
    public PhotoViewAdapter adapter;
    public DeletePhotosPresenter presenter;
    public PhotoManager photoManager;
    public int remainingCount;
    public int position;

    public Intent intent;

    @Override
    public int getContentViewId() {
        // Immersive mode and light status-bar text are set here, next to returning the layout id.
        this.isStatusBarTextBlack = false;
        ImmersiveUtil.setImmersive(this);
        return R.layout.activity_delete_photos;
    }

    @Override
    public void initDo() {

    }

    @Override
    public void initView() {
        photoManager = UserManager.getPhotoManager();
        progressDialog = new LoadingDialog(this);
        presenter = new DeletePhotosPresenter();
        // The presenter reports back through this activity's InviteView methods.
        presenter.attachView(this);
        intent = getIntent();

        photoList = intent.getStringExtra("photoList");
        // When the extra is absent the default is 0, the first photo.
        position = intent.getIntExtra("position",0);

        photos = StringUtils.fromJsonList(photoList, PhotoInfo.class);
        adapter = new PhotoViewAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rv_delete_list.setLayoutManager(layoutManager);
        adapter.setNewData(photos);
        rv_delete_list.setAdapter(adapter);

        //完全滚动到屏幕快照
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_delete_list);
        // The first scroll goes straight to the starting photo; after that, PagerSnapHelper keeps
        // each swipe aligned to a single page.
        rv_delete_list.scrollToPosition(position);

        //监听可见列表
        rv_delete_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastScrollState;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int p = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Midway through a swipe no item is fully visible and -1 comes back; the old
                // position is kept, so a delete never uses -1.
                if (p < 0) {
                    return;
                }
                // position is the index that removePhoto deletes, so it has to follow the page the
                // user is looking at.
                position = p;
            }
        });
    }

    @Override
    @OnClick({R.id.tv_delete_name, R.id.tv_delete_report,R.id.tv_delete_back})
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // tv_delete_name is bound to this handler but has no branch here, so its clicks do
        // nothing.
        if(id == R.id.tv_delete_back){
            finish();
        }
        else if(id == R.id.tv_delete_report)
        {
            showConfirmDialog();
        }
    }


    public final void showConfirmDialog() {
        new AlertDialog.Builder(this)
            .setMessage(R.string.photo_list_tip)
            .setCancelable(true)
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // removePhoto runs before the dismiss, so the dialog closes even when the
                    // delete is refused for being the last photo.
                    removePhoto();
                    dialog.dismiss();
                }
            })
            .show();
    }

    public final void removePhoto() {
        // A null item stops the delete, and nothing is sent.
        PhotoInfo photo = adapter.getItem(position);
        if(photo == null)
        {
            return;
        }
        List<DeleteItem> items = new ArrayList<>();
        DeleteItem item = new DeleteItem();
        item.id = photo.getId();
        item.url = photo.getUrl();
        // sort is 1-based: the photo at index 2 is sent with sort 3.
        item.sort = position + 1;
        item.type = "2";
        items.add(item);

        // Counted before adapter.remove, so it includes the photo being deleted. With 3 photos it
        // is 3, and 2 are left afterwards; the last photo stays.
        remainingCount = adapter.getItemCount();
        if(remainingCount == 1)
        {
            ToastUtil.show("请留下本人一张照片");
            return;
        }

        // The request and adapter.remove use the same position, so the adapter drops the photo
        // named in the request and the following photos shift left.
        presenter.deletePhotos(StringUtils.toJson(items));
        adapter.remove(position);

    }

    @Override
    public void showInviteCode(String msg) {

    }

    @Override
    public void showInviteRecord(SearchResult data) {
        // The returned SearchResult is serialized into the same intent the screen was started
        // with, so the caller gets the updated list under the key it passed in.
        intent.putExtra("photoList", StringUtils.toJson(data));
        setResult(2, intent);

        ToastUtil.show("照片删除成功");
        progressDialog.dismiss();

        if(remainingCount == 1)
        {
            finish();
        }
    }

    @Override
    public void showInviteError(String msg) {

    }

    @Override
    public void showInviteResult(String msg) {
        // The message is shown to the user as a toast.
        ToastUtil.show(msg);
        progressDialog.dismiss();
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int msgResId) {

    }
}
