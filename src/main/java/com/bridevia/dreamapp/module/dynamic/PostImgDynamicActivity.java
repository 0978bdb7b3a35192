/*
 * Screen for writing a post with text, optional local pictures or videos, and one topic label,
 * then publishing it through PostDynamicPresenter. The chosen media are stored as JSON under the
 * SELECT_PIC preference, so loadSelectedMedia can reload them when the media selector returns with
 * result code 99 or 100. The entry is cleared in onDestroy. On send, files upload one at a time:
 * uploadNextMedia takes the item at uploadIndex and compresses it first if it is a video. The
 * presenter reports each result to onReportError, which appends the returned path and moves to the
 * next item, and after the last one publishDynamic receives the comma-joined paths. Any failure
 * hides the loading overlay and either shows a toast or offers to retry the current item.
 */
package com.bridevia.dreamapp.module.dynamic;

import com.luck.picture.lib.config.PictureMimeType;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.module.dynamic.adapter.GridImageAdapter;
import com.bridevia.dreamapp.module.dynamic.adapter.PostDynamicLabelAdapter;
import com.bridevia.dreamapp.module.home.FriendDetailsActivity;
import com.bridevia.dreamapp.mvp.presenter.PostDynamicPresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import api.DynamicApi;

import stack.ActivityStack;

import model.TopicItem;

import io.reactivex.subscribers.DisposableSubscriber;

import util.ClickUtils;
import util.ImmersiveUtil;
import util.LoginChecker;
import utils.PictureHelper;
import utils.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import live.ui.ReportView;

import app.route.Navigator;

import o6.Compressor;
import uri.UriUtils;

import display.ScreenUtil;

public class PostImgDynamicActivity extends BaseActivity implements GridImageAdapter.OnItemClickListener,
        GridImageAdapter.OnPicsSelectedListener, ReportView {
    /**
     * Minimum gap in milliseconds between accepted calls to onPicsSelected, checked by
     * isRapidClick.
     */
    public static final long CLICK_INTERVAL = 1800;
    /**
     * Time of the last call isRapidClick accepted. It starts at 0, so the first call always
     * passes.
     */
    public long lastClickTime;
    /**
     * Position in selectedMedia of the item being uploaded. It is reset to 0 on each send and
     * moves forward only after a successful upload.
     */
    public int uploadIndex = 0;
    /**
     * 选择的来源
     */
    public int sourceType;
    /**
     * 本地选择的图片或视频
     */
    public ArrayList<LocalMedia> selectedMedia;
    public GridImageAdapter picAdapter;
    /**
     * Server paths returned for uploaded items, in upload order and separated by commas. A comma
     * is added only when another item follows, so the finished string has none at the end.
     */
    public StringBuilder uploadedPaths;
    public PostDynamicLabelAdapter labelAdapter;

    public PostDynamicPresenter presenter;
    public LoadingDialog pickerDialog;
    /**
     * 当前处理的文件路径
     */
    public String currentPath;
    /**
     * 发布的动态标签
     */
    public String label;

    @BindView(R.id.rv_pic)
    public RecyclerView rv_pic;
    @BindView(R.id.et_content)
    public TextView et_content;
    @BindView(R.id.tv_cancel)
    public ImageView tv_cancel;
    @BindView(R.id.tv_send)
    public TextView tv_send;
    @BindView(R.id.image_rl_loading)
    public RelativeLayout image_rl_loading;
    @BindView(R.id.rv_label)
    public RecyclerView rv_label;

    /**
     * 加载本地缓存的文件
     */
    public final void loadSelectedMedia() {
        // Source 2 means there is nothing to restore, so the stored list is wiped and
        // selectedMedia keeps its current value. The null check below then gives it an empty list.
        if (sourceType == 2) {
            PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, "");
        } else {
            // Any other source restores the list that onPicsSelected saved under SELECT_PIC.
            selectedMedia = (ArrayList<LocalMedia>) StringUtils
                    .fromJsonList(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SELECT_PIC, ""), LocalMedia.class);
        }
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }

        // During the first call from initDo, picAdapter is still null, so only selectedMedia is
        // filled and the adapter gets the list in initDo.
        if (picAdapter != null) {
            picAdapter.setList(selectedMedia);
            // Source 0 allows one item; any other source allows up to nine.
            picAdapter.setSelectMax(sourceType == 0 ? 1 : 9);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.tv_send, R.id.image_rl_loading,
            R.id.rlRoot})
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlRoot:
                hideKeyboard();
                break;
            case R.id.tv_cancel:
                confirmExit();
                break;
            case R.id.tv_send:
                hideKeyboard();

                // Each send starts a new upload run from the first item, so paths from an earlier
                // failed attempt are not reused.
                uploadedPaths = new StringBuilder();
                uploadIndex = 0;
                // Text-only post: it is published straight away with an empty path and status, and
                // the text must not be empty. When media are attached, empty text is allowed.
                if (selectedMedia == null || selectedMedia.isEmpty()) {
                    if (TextUtils.isEmpty(et_content.getText().toString())) {
                        ToastUtil.show("请输入动态内容");
                        return;
                    }
                    presenter.publishDynamic(et_content.getText().toString(), "", "", label);
                    return;
                }
                // The overlay also makes tv_send unclickable until hideLoading runs.
                showLoading();
                uploadNextMedia();
                break;
        }
    }

    public final void showLoading() {
        image_rl_loading.setVisibility(View.VISIBLE);
        tv_send.setClickable(false);
    }

    public final void hideLoading() {
        image_rl_loading.setVisibility(View.GONE);
        tv_send.setClickable(true);
    }

    @Override
    public int getContentViewId() {
        ImmersiveUtil.setStatusBarColor(this, 0);
        ImmersiveUtil.setImmersive(true, this);
        isStatusBarTextBlack = false;
        return R.layout.activity_post_dynamic;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Besides hiding the soft keyboard, this removes focus from et_content; it is used for taps on
     * the root layout and before sending.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        et_content.clearFocus();
    }

    @Override
    public void initDo() {
        Intent intent = getIntent();
        // If the "type" extra is missing it defaults to 2, which loadSelectedMedia treats as
        // starting with no selection.
        sourceType = intent.getIntExtra("type", 2);
        // This runs before picAdapter exists, so it only fills selectedMedia; the adapter receives
        // the list a few lines below.
        loadSelectedMedia();

        picAdapter = new GridImageAdapter(this, this);
        picAdapter.setOnItemClickListener(this);

        picAdapter.setList(selectedMedia);
        rv_pic.setAdapter(picAdapter);
        presenter = new PostDynamicPresenter(this);

        loadLabels();
    }

    /**
     *  获取动态标签
     */
    public void loadLabels() {
        // The label list loads asynchronously. Until it arrives, or if it comes back empty, label
        // stays null and is passed to publishDynamic as it is.
        DynamicApi.getInstance().getLabelList()
                .subscribe(new DisposableSubscriber<List<TopicItem>>() {
                    @Override
                    public void onNext(List<TopicItem> topicItems) {
                        if (topicItems == null || topicItems.isEmpty())
                            return;
                        // 默认选中第一个标签
                        TopicItem topicItem = topicItems.get(0);
                        // Preselects the first topic so that label is set even if the user never
                        // taps one.
                        topicItem.selected = true;
                        label = topicItem.name;
                        labelAdapter.setNewData(topicItems);
                    }

                    // Errors are ignored, which leaves the label row empty and label unset.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        // Three-column grid with 8dp spacing for the chosen media.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_pic.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 8),
                ScreenUtil.dp2px(this, 8), true));
        rv_pic.setLayoutManager(gridLayoutManager);

        //标签列表
        labelAdapter = new PostDynamicLabelAdapter();
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //取消所有标签的选择状态
                for (int i = 0; i < adapter.getData().size(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof TopicItem) {
                        ((TopicItem) item).selected = false;
                    }
                }
                //添加选中状态
                Object item = adapter.getItem(position);
                if (item instanceof TopicItem) {
                    TopicItem topicItem = (TopicItem) item;
                    topicItem.selected = true;
                    label = topicItem.name;
                }
                adapter.notifyDataSetChanged();
            }
        });
        rv_label.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 8),
                0, true));
        rv_label.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_label.setAdapter(labelAdapter);

        pickerDialog = new LoadingDialog(this);
    }

    /**
     * 选择媒体回调
     */
    @Override
    public void onPicsSelected(ArrayList<LocalMedia> data) {
        // Ignores calls that come within CLICK_INTERVAL (1800 ms) of the last accepted one. For
        // example, a second call 500 ms later returns here and its list is neither saved nor
        // opened.
        if (isRapidClick()) {
            return;
        }
        // Saves the list first so that loadSelectedMedia can restore it when the selector returns.
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, StringUtils.toJson(data));

        selectedMedia = data;
        // With nothing selected, the selector opens with source 2.
        if (data.isEmpty()) {
            sourceType = 2;
        }

        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // Camera permission must be granted before the selector opens. If it is refused, only a
        // toast naming the denied permission is shown.
        LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
                Navigator.openMediaSelector(PostImgDynamicActivity.this, sourceType);
            }

            @Override
            public void onRequestFail(String content) {
                ToastUtil.show(String.format("请同意%s，用于拍摄图片进行存储，发布动态功能", content));
            }
        }, permissions);
    }

    /**
     * 文件选择事件回调
     */
    @Override
    public void onItemClick(int position, View v) {
        if (selectedMedia == null || selectedMedia.isEmpty() ||
                uploadIndex >= selectedMedia.size()) {
            return;
        }
        LocalMedia media = selectedMedia.get(position);
        // The library's mime-type code decides the action: 2 plays the video from its path, while
        // 1 and 3 open the picture preview at the tapped position.
        int mediaType = PictureMimeType.getMimeType(media.getMimeType());
        switch (mediaType) {
            case 1:
                PictureHelper.preview(PostImgDynamicActivity.this,
                        position,
                        selectedMedia,
                        false);
                break;
            case 2:
                Navigator.playVideo(this, media.getPath());
                break;
            case 3:
                PictureHelper.preview(PostImgDynamicActivity.this,
                        position,
                        selectedMedia,
                        false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes this dialog if it is showing, including results that are not handled
        // below.
        if (pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
        // Code 99 reloads the saved selection as source 0 (one item at most) and 100 as source 1
        // (up to nine); any other code leaves the selection unchanged.
        switch (resultCode) {
            case 99:
                sourceType = 0;
                loadSelectedMedia();
                break;
            case 100:
                sourceType = 1;
                loadSelectedMedia();
                break;
        }
    }

    @Override
    public void onTipMsg(int stringRes) {

    }

    @Override
    public void onTipMsg(String toast) {
        ToastUtil.show(toast);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public final void confirmExit() {
        // With no media the screen closes at once, even if text was typed. With media, a confirm
        // dialog comes first, and cancelling it keeps the screen open.
        if (selectedMedia == null || selectedMedia.isEmpty()) {
            finish();
            return;
        }
        EasyAlertDialogHelper
                .createOkCancelDiolag(this, "提示",
                        "取消后，内容将不会被保留。确定取消发布吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doOkAction() {
                        finish();
                    }

                    @Override
                    public void doCancelAction() {
                    }
                }).show();
    }

    /** 上传完毕后再发布 */
    @Override
    public void showReportResult(String status, String filePath) {
        // Publishes using the filePath and status passed in, without reading uploadedPaths or
        // uploadIndex.
        presenter.publishDynamic(et_content.getText().toString(),
                filePath, status, label);
    }

    @Override
    public void onReportSubmit() {
        ToastUtil.show("发布成功，等待后台审核");
        hideLoading();

        // If a FriendDetailsActivity is on the stack, it is flagged to refresh before this screen
        // closes.
        FriendDetailsActivity friendDetailsActivity = (FriendDetailsActivity) ActivityStack
                .getInstance().getActivity(FriendDetailsActivity.class);
        if (friendDetailsActivity != null) {
            friendDetailsActivity.setPendingRefresh(true);
        }
        finish();
    }

    /**
     * 单个文件上传结果，全部上传后发布
     */
    @Override
    public void onReportError(String fieldName, int hasReport) {
        // An empty fieldName counts as a failed upload and ends the run with a toast. A non-empty
        // one is used only when hasReport is 1; otherwise nothing happens and the overlay stays
        // visible.
        if (!TextUtils.isEmpty(fieldName)) {
            if (hasReport == 1) {
                uploadedPaths.append(fieldName);
                // The last item has finished, so the joined paths are published. With three items,
                // indexes 0 and 1 leave "p0,p1,", then index 2 appends "p2" and "p0,p1,p2" is
                // published.
                if (uploadIndex == selectedMedia.size() - 1) {
                    if (TextUtils.isEmpty(uploadedPaths)) {
                        ToastUtil.show("发布失败，请重新选择文件");
                        return;
                    }
                    presenter.publishDynamic(et_content.getText().toString(), uploadedPaths.toString(), "",
                            label);
                } else {
                    // The separator is added before advancing, so no trailing comma is left after
                    // the last item.
                    uploadedPaths.append(",");
                    uploadIndex++;
                    uploadNextMedia();
                }
            }
        } else {
            showReportTip("文件上传失败");
        }
    }

    /**
     * 文件上传失败
     */
    @Override
    public void onReportItem(String path, int status) {
        // Hides the overlay and offers to retry the item at the same uploadIndex. Paths already
        // collected stay in uploadedPaths, so a retry adds to them instead of starting over.
        hideLoading();
        showRetryUploadDialog();
    }


    /**
     * 文件压缩失败
     */
    @Override
    public void showReportReason(String error) {
        hideLoading();
        ToastUtil.show("文件压缩失败，请重新选择文件，或者选用大小较小的视频");
    }

    @Override
    public void showReportTip(String msg) {
        ToastUtil.show(msg);
        hideLoading();
    }

    /**
     * 上传下一个选择的资源文件
     * 如果是图片，则上传到服务器
     * 如果是视频，则先压缩，再上传服务器
     */
    public final void uploadNextMedia() {
        // Does nothing when the list is empty or every item has been handled.
        if (selectedMedia == null || selectedMedia.isEmpty() ||
                uploadIndex >= selectedMedia.size()) {
            return;
        }
        LocalMedia media = selectedMedia.get(uploadIndex);
        int mediaType = PictureMimeType.getMimeType(media.getMimeType());
        // For a video, compress() returns the path of the compressed file, and uploadVideo
        // receives both the compressed and the original path. Any other type goes through
        // uploadCurrentMedia.
        if (mediaType == PictureMimeType.ofVideo()) {
            String path = selectedMedia.get(uploadIndex).getPath();
            if (TextUtils.isEmpty(path)) {
                hideLoading();
                ToastUtil.show("文件获取失败，请重新选择文件~");
                return;
            }
            String compressedPath = Compressor.with(this, path).compress();
            if (TextUtils.isEmpty(compressedPath)) {
                hideLoading();
                ToastUtil.show("文件读取失败，请重新选择文件~");
                return;
            }
            if (PictureMimeType.isContent(compressedPath)) {
                //压缩后的文件是URI
                compressedPath = UriUtils.getPath(this, Uri.parse(compressedPath));
            }
            if (PictureMimeType.isContent(path)) {
                //原视频路径是URI
                path = UriUtils.getPath(this, Uri.parse(path));
            }
            presenter.uploadVideo(compressedPath,
                    path);
        } else {
            uploadCurrentMedia();
        }
    }

    public final void uploadCurrentMedia() {
        if (selectedMedia == null || selectedMedia.isEmpty() ||
                uploadIndex >= selectedMedia.size()) {
            return;
        }
        // Prefers the compressed path stored by the picker and falls back to the original path. If
        // both are empty, the run stops with a toast.
        currentPath = selectedMedia.get(uploadIndex).getCompressPath();
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = selectedMedia.get(uploadIndex).getPath();
        }
        if (TextUtils.isEmpty(currentPath)) {
            hideLoading();
            ToastUtil.show("上传失败，请重新选择文件~");
            return;
        }
        //获取此展示处理的真实文件路径
        if (PictureMimeType.isContent(currentPath)) {
            currentPath = UriUtils.getPath(PostImgDynamicActivity.this, Uri.parse(currentPath));
        }
        presenter.uploadFile(currentPath, sourceType);
    }

    public final void showRetryUploadDialog() {
        // Retrying starts the current item again, with the overlay and, for a video, its
        // compression.
        EasyAlertDialogHelper.createOkCancelDiolag(this, "",
                "文件上传失败，是否重试？",
                true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        showLoading();
                        uploadNextMedia();
                    }

                    @Override
                    public void doCancelAction() {
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        // Clears the stored selection so the next visit does not restore it, and detaches the
        // presenter before the base class tears down.
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC, "");
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    /** 快速点击判断 */
    public boolean isRapidClick() {
        // Returns true while fewer than CLICK_INTERVAL ms have passed. Only accepted calls update
        // lastClickTime, so a burst of rapid calls does not keep extending the blocked window.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
