/*
 * Manages the user's photo album as a three-column grid built from a JSON list passed in the
 * "album_photo" extra. Adding a photo goes through SelectPhotoDialog, a permission request and the
 * gallery picker. Each picked file is uploaded by ManagePhotoPresenter: its URL callback
 * (showInviteCode) sends an album update, and its result callback (showInviteRecord) refreshes the
 * grid. Tapping a filled cell opens DeletePhotosActivity, which returns the remaining list.
 * selectedPosition is shared by the tap handlers and the upload callback, and it sets the 1-based
 * slot each new photo is written to.
 */
package com.bridevia.dreamapp.module.mine;

import com.luck.picture.lib.config.PictureMimeType;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.LoadingDialog;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.dialog.SelectPhotoDialog;
import com.bridevia.dreamapp.module.home.FriendDetailsActivity;
import com.bridevia.dreamapp.module.mine.adapter.ManageAdapter;
import com.bridevia.dreamapp.mvp.presenter.ManagePhotoPresenter;
import com.bridevia.dreamapp.widget.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import stack.ActivityStack;

import model.PhotoInfo;
import model.SearchResult;
import model.AlbumPhoto;

import util.ScreenUtils;
import utils.StringUtils;
import util.PhotoPicker;
import util.LoginChecker;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import live.ui.InviteView;

import uri.UriUtils;

import com.luck.picture.lib.PictureSelector;

public class ManagePhotoActivity extends BaseActivity implements InviteView, BaseQuickAdapter.OnItemChildClickListener, BaseDialogFragment.OnDialogResultListener {

    @BindView(R.id.rv_manage_list)
    public RecyclerView rv_manage_list;

    /**
     * Shown while an upload or album update is in flight, and dismissed by the presenter's result
     * and error callbacks.
     */
    public LoadingDialog loadingDialog;
    public ManagePhotoPresenter presenter;
    public String currentPath;
    public List<LocalMedia> selectedMedia;
    public SelectPhotoDialog selectPhotoDialog;
    public ManageAdapter manageAdapter;
    /**
     * Mirrors the adapter's data. It is serialized as-is for the delete page, and its size sets
     * the slot used by the add button.
     */
    public List<PhotoInfo> photoList;
    /**
     * 1-based album slot for the next uploaded photo. showInviteCode increments it after each
     * upload, so several picks fill consecutive slots.
     */
    public int selectedPosition;
    /**
     * Raw JSON from the launching intent. When it is empty, no adapter is created.
     */
    public String albumPhoto;

    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }

    @Override
    public void initView() {
        getTitleBar().setTitleWithBack("我的照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags the friend details screen, if it is on the activity stack, to refresh when
                // shown again, since the album may have changed here.
                FriendDetailsActivity friendDetailActivity = (FriendDetailsActivity) ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
                if (friendDetailActivity != null) {
                    friendDetailActivity.setPendingRefresh(true);
                }
                finish();
            }
        });
        getTitleBar().setRightImage(R.mipmap.ic_add_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 照片添加: after the last photo
                selectedPosition = photoList == null ? 1 : photoList.size() + 1;
                new SelectPhotoDialog().setDescText("请上传本人真实生活照片")
                        .setResultListener(ManagePhotoActivity.this)
                        .show(getSupportFragmentManager(), null);
            }
        });
        selectedMedia = new ArrayList<>();
        // Must be read before setupPhotoList runs, because that method returns early without it.
        albumPhoto = getIntent().getStringExtra("album_photo");
        loadingDialog = new LoadingDialog(this);
        presenter = new ManagePhotoPresenter();
        // Attaches this activity as the InviteView that receives the presenter's upload and update
        // results.
        presenter.attachView(this);
        setupPhotoList();
    }

    @Override
    public void initDo() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by two flows. Result code 2 marks the return from
        // DeletePhotosActivity, while RESULT_OK with code 1 is handled as a gallery pick.
        if (requestCode == 1 && resultCode == 2) {
            // 删除页返回的照片列表
            if (data != null) {
                showPhotoList(StringUtils.fromJson(data.getStringExtra("photoList"), SearchResult.class));
            }
        } else {
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == 1) {
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Each picked item is uploaded separately. For example, with three photos and
                    // the add button, two picks are written to slots 4 and 5 in the order their
                    // URLs come back.
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        // Prefers the compressed file and falls back to the original path when no
                        // compressed copy exists.
                        currentPath = selectedMedia.get(i).getCompressPath();
                        if (TextUtils.isEmpty(currentPath)) {
                            currentPath = selectedMedia.get(i).getPath();
                        }
                        if (PictureMimeType.isContent(currentPath)) {
                            currentPath = UriUtils.getPath(this, Uri.parse(currentPath));
                        }
                        uploadPhoto(currentPath);
                    }
                }
            }
        }
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        if (requestCode == 1) {
            // The gallery opens only after the permissions are granted. A refusal just shows a
            // toast.
            LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                @Override
                public void onRequestFail(String permission) {
                    // The refused permission's name is inserted into the message.
                    ToastUtil.show(String.format("请同意%s，用于访问本地相册，上传头像功能", permission));
                }

                @Override
                public void onRequestSuccess() {
                    PhotoPicker.openGallery(ManagePhotoActivity.this,9,true,null);
                }
            }, LoginChecker.getPermissions());
        }
    }

    public final void setupPhotoList() {
        // With no album data, the grid is never given an adapter or layout manager.
        if (TextUtils.isEmpty(albumPhoto)) {
            return;
        }
        photoList = StringUtils.fromJsonList(albumPhoto, PhotoInfo.class);
        manageAdapter = new ManageAdapter();
        manageAdapter.setNewData(photoList);
        // Three columns with 2 dp spacing, including the outer edges.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_manage_list.setLayoutManager(layoutManager);
        rv_manage_list.setAdapter(manageAdapter);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dp2px(2f), true);
        rv_manage_list.addItemDecoration(gridSpacingItemDecoration);
        manageAdapter.setOnItemChildClickListener(this);
    }

    public final void showPhotoList(SearchResult result) {
        // Builds a fresh list, so a null result clears the grid instead of keeping stale photos.
        List<PhotoInfo> list = new ArrayList<>();
        if (result != null && !result.photos.isEmpty()) {
            list.addAll(result.photos);
        }
        photoList = list;
        manageAdapter.setNewData(list);
    }

    @Override
    public void showInviteRecord(SearchResult result) {
        if (result != null && result.photos != null) {
            ToastUtil.show("相册保存成功");
            // The grid refresh waits 500 ms. If the adapter was never created, only photoList is
            // updated.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (manageAdapter == null) {
                        photoList = result.photos;
                        return;
                    }
                    manageAdapter.setNewData(result.photos);
                    photoList = manageAdapter.getData();
                }
            }, 500);
        }
        // Dismissed whether or not the result carried photos.
        loadingDialog.dismiss();
    }

    public final void uploadPhoto(String filename) {
        loadingDialog.show();
        presenter.uploadImage(filename);
    }

    /**
     * Called with the uploaded image's URL. It is sent as a one-item album update at the tapped
     * slot, using selectedPosition, with status "0"; the next upload takes the next slot.
     */
    @Override
    public void showInviteCode(String code) {
        List<AlbumPhoto> list = new ArrayList<>();
        AlbumPhoto photo = new AlbumPhoto();
        photo.url = code;
        // each upload of one pick goes to its own slot
        photo.position = selectedPosition++;
        photo.status = "0";
        list.add(photo);
        // No album update is sent once the activity is finishing.
        if (!isFinishing()) {
            // The loading dialog is shown again for the second request, the album update that
            // follows the upload.
            loadingDialog.show();
            presenter.updateAlbum(StringUtils.toJson(list));
        }
    }

    @Override
    public void showInviteResult(String code) {
        ToastUtil.show(code);
        loadingDialog.dismiss();
    }

    @Override
    public void showInviteError(String msg) {
        ToastUtil.show(R.string.upload_failed);
        loadingDialog.dismiss();
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_manage_photo:
                // Converts the 0-based adapter index to the 1-based slot, so tapping the first
                // cell (index 0) targets slot 1.
                selectedPosition = position + 1;
                // An empty URL marks a free slot, which starts the add flow. A filled slot opens
                // the delete page instead.
                if (TextUtils.isEmpty(((PhotoInfo) adapter.getItem(position)).getUrl())) {
                    new SelectPhotoDialog().setDescText("请上传本人真实生活照片")
                            .setResultListener(this)
                            .show(getSupportFragmentManager(), null);
                } else {
                    // 删除照片
                    Intent intent = new Intent(this, DeletePhotosActivity.class);
                    intent.putExtra("position", position);
                    // The delete page gets the whole list and the tapped index. It answers with
                    // result code 2, which onActivityResult handles.
                    intent.putExtra("photoList", StringUtils.toJson(photoList));
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the title bar's back arrow, flagging the details screen
        // for refresh before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FriendDetailsActivity friendDetailActivity = (FriendDetailsActivity) ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
            if (friendDetailActivity != null) {
                friendDetailActivity.setPendingRefresh(true);
            }
            finish();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }
}
