/*
 * Drives a full-screen camera screen that records short videos or takes photos, lets the user pick
 * from the album instead, and hands the chosen media onward. Button taps and the type pager set
 * typeIndex and call toggleRecord, which queues one of two Runnables on a single-thread executor.
 * Each Runnable counts elapsedTime in 50 ms steps while the volatile recording flag holds, then
 * stops the camera and calls onRecordFinished. That method either shows a first-frame preview for
 * photos, confirmed through savePhoto and addSelectedMedia, or passes the clip to handleResult,
 * which routes by jumpTag. The selection list is saved as JSON under SELECT_PIC by
 * finishWithResult and read back by initData when the RESULT extra is true.
 */
package com.bridevia.dreamapp.module.mine.recordvideo;

import com.luck.picture.lib.config.PictureMimeType;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import camera.FilterDrawer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.widget.ActionSheetDialog;
import com.dalretec.record.activity.RecordBaseActivity;
import com.dalretec.record.adapter.FiltersAdapter;
import com.dalretec.record.gpufilter.helper.MagicFilterType;
import com.dalretec.record.widget.CameraView;
import com.dalretec.record.widget.CircularProgressView;
import com.dalretec.record.widget.FocusImageView;

import com.quyx.dream.R;

import util.PhotoPicker;
import util.LoginChecker;
import util.MediaProcessor;
import util.ScreenUtils;
import util.StoragePaths;
import util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import menu.FilterMenu;

import app.route.Navigator;

import compat.AndroidVersion;
import uri.UriUtils;

import filters.FilterItem;

import com.luck.picture.lib.PictureSelector;

/**
 * Acts as click, filter-item, touch and filter-change listener for its own views, so every
 * callback below dispatches on view id or adapter type.
 */
public class VideoRecordActivity extends RecordBaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, View.OnTouchListener,
        FilterDrawer.FilterChangeListener {
    /**
     * Set by setTypes from the "type" extra: 0 shows only the video tab, 1 only the photo tab, any
     * other value shows both; onClick and onRecordFinished branch on it.
     */
    public int mediaType;
    public CameraView cameraView;
    public TextView closeButton;
    public TextView tipText;
    public CircularProgressView captureProgress;
    public RelativeLayout previewLayout;
    public ImageView takePhotoButton, switchButton;
    /**
     * Intent extra that selects jumpTag; when absent it defaults to TYPE_CHOOSE_CODE, which also
     * shortens the duration limits to 10 s max and 3 s min.
     */
    public static final String JUMP_TAG_KEY = "jump_tag";
    public static final int TYPE_VIDEO_CODE = 200;
    public static final int TYPE_CHOOSE_CODE = 201;
    public static final int TYPE_PHOTO_CODE = 202;
    /**
     * JSON of a previous selection, read only when the caller asked for a result; stays null
     * otherwise, so initData skips parsing.
     */
    public String savedSelectJson;

    public TextView beautyButton;
    public TextView filterButton;
    public LinearLayout actionLayout;
    public FilterMenu filterMenu;
    /**
     * Both limits are in seconds and are multiplied by 1000 wherever they are compared with
     * elapsedTime; initData overwrites these defaults.
     */
    public int maxDuration = 30;
    public int minDuration = 5; // 最小秒数
    public int jumpTag;
    /**
     * volatile because the worker loop reads recording and paused while the UI thread changes
     * them; clearing recording is how back, selectType and toggleRecord end the loop.
     */
    public volatile boolean paused = false,
                    recording = false,
                    nameAuth = false,
                    returnResult = false;
    public FocusImageView focusView;
    public TextView cancelButton;
    public TextView confirmButton;
    public ViewPager typeViewPager;
    /**
     * The same View instances are used as pager pages and restyled in place by selectType.
     */
    public List<View> typeViews;
    public List<String> typeNames;
    /**
     * 0 runs photoRecordTask, the timed recording with a progress ring; 1 runs videoRecordTask,
     * the short clip used to grab a photo frame.
     */
    public int typeIndex = 0;
    /**
     * Sleep step of the recording loops; elapsedTime grows by this much per tick, e.g. 20 ticks
     * make 1000 ms.
     */
    public long pollInterval = 50L;
    public volatile long elapsedTime = 0L; // 视频录制时长
    public String videoPath;
    public Gson gson;
    public volatile boolean pausedForResume = false; // 暂停录制
    public ImageView previewImage;
    /**
     * Frame shown in the preview; confirm saves it and then clears it, cancel clears it without
     * saving.
     */
    public Bitmap snapshot;
    /**
     * Single thread, so a queued recording task never runs in parallel with another one.
     */
    public ExecutorService executor;
    public static final String RESULT_KEY = "RESULT";
    /**
     * Shared by the album callbacks, the photo confirm path and finishWithSingleMedia, and
     * serialized by finishWithResult.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Passed to cameraView.focus by onTouch; it only drives the focus indicator animation for
     * success or failure.
     */
    public Camera.AutoFocusCallback autoFocusCallback =
            new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    Log.e("hero", "----onAutoFocus====" + success);
                    if (success) {
                        focusView.onFocusSuccess();
                    } else {
                        focusView.onFocusFailed();
                    }
                }
            };

    /**
     * Runs with typeIndex 1 and records in mode 1 just long enough to extract a frame for the
     * photo preview.
     */
    public Runnable videoRecordTask = new Runnable() {
        @Override
        public void run() {
            // Resets the flags and timer and picks a new timestamped .mp4 path before the camera
            // is told where to save.
            prepareRecording();
            try {
                cameraView.setSavePath(videoPath);
                // Start recording Video
                cameraView.startRecord(1);
                // Stops once elapsedTime exceeds 1000 ms, i.e. after 21 ticks of 50 ms reaching
                // 1050, or earlier when recording is cleared.
                while (elapsedTime <= 1000 && recording) {
                    // While paused by the user or by onPause the loop neither sleeps nor counts,
                    // so paused time is not added to the clip length.
                    if (!pausedForResume && !paused) {
                        Thread.sleep(pollInterval);
                        // Current video recording time (milliseconds)
                        elapsedTime += pollInterval;
                    }
                }
                // Cleared here as well so toggleRecord treats the next tap as a new start.
                recording = false;

                cameraView.stopRecord();
                // With typeIndex 1 this leads to extractFrame and the preview layout.
                onRecordFinished();
            } catch (Exception e) {
                // Also reached when shutdownNow in onDestroy interrupts the sleep.
                e.printStackTrace();
            }
        }
    };


    /**
     * Runs with typeIndex 0: a recording in mode 0 limited to maxDuration, with the circular
     * progress updated on every tick.
     */
    public Runnable photoRecordTask = new Runnable() {
        @Override
        public void run() {
            prepareRecording();
            try {
                cameraView.setSavePath(videoPath);
                // Start recording Video
                cameraView.startRecord(0);
                // View changes are posted to the UI thread because this runs on the executor
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captureProgress.setSelected(true);
                        closeButton.setVisibility(View.GONE);
                        captureProgress.setVisibility(View.VISIBLE);
                    }
                });
                // With maxDuration 30 the loop exits at 30050 ms; toggleRecord or back can end it
                // sooner by clearing recording.
                while (elapsedTime <= maxDuration * 1000 && recording) {
                    if (!pausedForResume && !paused) {
                        // setProcess receives milliseconds, matching the total of maxDuration *
                        // 1000 set in initView.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                captureProgress.setProcess((int) elapsedTime);
                            }
                        });
                        Thread.sleep(pollInterval);
                        // Current video recording time (milliseconds)
                        elapsedTime += pollInterval;
                    }
                }
                recording = false;
                cameraView.stopRecord();
                // If selectType switched tabs during recording, typeIndex is no longer 0 and the
                // clip is dropped without a result.
                if (typeIndex == 0) {
                    // A clip shorter than minDuration seconds, e.g. 2500 ms against a 3 s minimum,
                    // shows the tip and returns without calling onRecordFinished.
                    if (elapsedTime < minDuration * 1000) {
                        runOnUiThread(new Runnable() {
                            @SuppressLint("StringFormatMatches")
                            @Override
                            public void run() {
                                ToastUtil.show(String.format(getString(R.string.record_tips), minDuration));
                            }
                        });
                        return;
                    }
                    onRecordFinished();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 页面数据初始化
     */
    public final void initData() {
        // Both lists are rebuilt here; setTypes below appends names and the loop inflates one tab
        // view per name.
        typeNames = new ArrayList<>();
        typeViews = new ArrayList<>();
        // 默认的选择页
        int typeIndex = getIntent().getIntExtra("type", 0);
        // Read before the visibility settings because every mode-dependent view and limit below
        // branches on jumpTag.
        jumpTag = getIntent().getIntExtra(JUMP_TAG_KEY, TYPE_CHOOSE_CODE);
        returnResult = getIntent().getBooleanExtra(RESULT_KEY, false);
        nameAuth = getIntent().getBooleanExtra("name_auth", false);
        gson = new Gson();
        // Only a caller expecting a result keeps the earlier selection; otherwise the saved one is
        // removed so a stale list isn't reused.
        if (returnResult) {
            savedSelectJson = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SELECT_PIC, "");
        } else {
            PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.SELECT_PIC);
        }
        // Restores the list written by finishWithResult, so previously picked media stay selected.
        if (!TextUtils.isEmpty(savedSelectJson)) {
            selectedMedia = gson.fromJson(savedSelectJson, new com.google.gson.reflect.TypeToken<List<LocalMedia>>() {}.getType());
        }
        // In choose mode the beauty (album) button and the type pager are hidden and only the tip
        // is shown.
        beautyButton.setVisibility(jumpTag == TYPE_CHOOSE_CODE ? View.INVISIBLE : View.VISIBLE);
        typeViewPager.setVisibility(jumpTag == TYPE_CHOOSE_CODE ? View.GONE : View.VISIBLE);
        tipText.setVisibility(jumpTag == TYPE_CHOOSE_CODE ? View.VISIBLE : View.GONE);
        // Must be set before initView calls captureProgress.setTotal, which happens after initData
        // returns.
        maxDuration = jumpTag == TYPE_CHOOSE_CODE ? 10 : 30;
        minDuration = jumpTag == TYPE_CHOOSE_CODE ? 3 : 5;
        // 设置类型列表
        setTypes(typeIndex);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Builds one clickable tab per name; with the default type two tabs are made, "video" at 0
        // and "photo" at 1.
        for (int i = 0; i < typeNames.size(); ++i) {
            View item = inflater.inflate(R.layout.item_type_layout, null);
            TextView titleView = item.findViewById(R.id.tv_title);
            titleView.setText(typeNames.get(i));
            typeViews.add(item);
            // Copied into a local so each click listener keeps its own page index.
            int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeViewPager.setCurrentItem(index);
                }
            });
        }
        // The adapter is skipped only in choose mode with a single tab, where the pager is already
        // GONE.
        if (typeViews.size() > 1 || jumpTag != TYPE_CHOOSE_CODE) {
            initViewPager();
        }
        // Uses the field typeIndex that setTypes set, not the intent value read into the local
        // above, so the default type starts on tab 0.
        selectType(this.typeIndex);
    }

    /**
     * Looks up all views first because initData reads and changes several of them, then wires
     * listeners once the data is ready.
     */
    public final void initView() {
        cameraView = findViewById(R.id.camera_view);
        captureProgress = (CircularProgressView) findViewById(R.id.mCapture);
        closeButton = (TextView) findViewById(R.id.btn_close);
        tipText = (TextView) findViewById(R.id.tv_tip);
        takePhotoButton = (ImageView) findViewById(R.id.take_photo);
        focusView = findViewById(R.id.focusImageView);
        beautyButton = (TextView) findViewById(R.id.btn_camera_beauty);
        filterButton = (TextView) findViewById(R.id.btn_camera_filter);
        switchButton = (ImageView) findViewById(R.id.btn_camera_switch);
        actionLayout = findViewById(R.id.ll_action);
        typeViewPager = findViewById(R.id.vp_choose);
        previewLayout = findViewById(R.id.rl_preview);
        previewImage = findViewById(R.id.iv_preview);
        cancelButton = findViewById(com.jpushlib.R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        // The filter menu reports item taps to onItemClick, which applies the chosen filter to the
        // camera view.
        filterMenu = new FilterMenu(this);
        filterMenu.setOnItemClickListener(this);
        initData();

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cameraView.setOnTouchListener(this);
        takePhotoButton.setOnClickListener(this);
        cameraView.setOnFilterChangeListener(this);
        switchButton.setOnClickListener(this);
        // Total in milliseconds, e.g. 10000 in choose mode and 30000 otherwise.
        captureProgress.setTotal(maxDuration * 1000);
        captureProgress.setOnClickListener(this);
    }

    public final void initViewPager() {
        ViewListPagerAdapter adapter = new ViewListPagerAdapter();
        adapter.setData(typeViews);
        typeViewPager.setAdapter(adapter);
        // Swiping pages goes through selectType, which also stops any recording in progress.
        typeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               selectType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_recorde);
        // Created before initView so the capture buttons always find an executor to queue on.
        executor = Executors.newSingleThreadExecutor();
        initView();
    }

    @Override
    public void onFilterChanged(final MagicFilterType filterType) {
        // Posted to the UI thread so the toast can show whichever thread reports the filter
        // change.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (filterType == MagicFilterType.NONE) {
                    Toast.makeText(VideoRecordActivity.this,
                            "当前没有设置滤镜--" + String.valueOf(filterType), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(VideoRecordActivity.this,
                            "当前滤镜切换为--" + String.valueOf(filterType), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // Interrupts a running recording task so its sleep ends with an exception instead of
            // keeping the camera busy.
            executor.shutdownNow();
        }
        releaseCamera();
    }

    /**
     * Null-checked because close and back can call this before or after the view has been looked
     * up.
     */
    public final void releaseCamera() {
        if (cameraView != null) {
            cameraView.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or empty data leave the current state unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        // Request code 1 takes the whole picked list and finishes with 100 as soon as it is
        // non-empty.
        if (requestCode == 1) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (selectedMedia != null && !selectedMedia.isEmpty()) {
                // 结果回传
                finishWithResult(100);
            }
        } else if (requestCode == 2) {
            // Request code 2 uses only the first picked item and sends its path through
            // handleResult.
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (selectedMedia == null || selectedMedia.isEmpty() || selectedMedia.get(0) == null) {
                ToastUtil.show("文件读取失败，请重新选择文件~");
                return;
            }
            LocalMedia media = selectedMedia.get(0);
            String path = media.getPath();
            if (!TextUtils.isEmpty(path)) {
                // A content URI is turned into a file path so the next screen receives a path
                // rather than a URI string.
                if (PictureMimeType.isContent(path)) {
                    path = UriUtils.getPath(this, Uri.parse(path));
                }
                // Type 1 marks a picked file, unlike 0 for a freshly recorded clip in
                // onRecordFinished.
                handleResult(path, 1);
                return;
            }
            ToastUtil.show("文件读取失败，请重新选择文件~");
        }
    }

    /**
     * Appends the confirmed photo to the current selection, processes the list through
     * MediaProcessor, then finishes with result 100.
     */
    public final void addSelectedMedia(String picPath) {
        LocalMedia videoMedia = LocalMedia.parseLocalMedia(picPath, 0, 0);
        videoMedia.setChooseModel(PictureMimeType.ofImage());
        // The Android Q path is set only on Q or later and only for plain file paths; content URIs
        // get null.
        if (AndroidVersion.isAndroidQ() && !PictureMimeType.isContent(picPath)) {
            videoMedia.setAndroidQToPath(picPath);
        } else {
            videoMedia.setAndroidQToPath(null);
        }

        // The list can be null after onActivityResult if the picker returned none.
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        selectedMedia.add(videoMedia);
        MediaProcessor.process(this, selectedMedia, new MediaProcessor.ResultCallback() {
            // Failure for a valid index clears that item's compress path.
            @Override public void onFailure(int index, Throwable e) {
                if (index > -1 && selectedMedia.size() - 1 >= index) {
                    selectedMedia.get(index).setCompressPath(null);
                }
            }

            // Success stores the processed path on the item at that index.
            @Override public void onSuccess(int index, String path) {
                if (index > -1 && selectedMedia.size() >= index) {
                    selectedMedia.get(index).setCompressPath(path);
                }
            }
        });
        finishWithResult(100);
    }

    /**
     * Offered by the beauty button when both types are available; each choice requests album
     * permission, moves the pager to its tab and opens the picker.
     */
    public final void showChooseDialog() {
        new ActionSheetDialog(this).builder()
                .addSheetItem("视频(最长不能超过30秒)", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override public void onClick(int which) {
                                LoginChecker.requestPermissions(VideoRecordActivity.this, new LoginChecker.PermissionCallback() {
                                    @Override public void onRequestFail(String denybleGroup) {
                                        ToastUtil.show(String.format("请同意%s，用于访问本地相册视频功能", denybleGroup));
                                    }

                                    @Override public void onRequestSuccess() {
                                        typeViewPager.setCurrentItem(0);
                                        PhotoPicker.pickVideo(VideoRecordActivity.this, 1, false);
                                    }
                                }, LoginChecker.albumPermissions());
                            }
                        })
                .addSheetItem("图片", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override public void onClick(int which) {
                                LoginChecker.requestPermissions(VideoRecordActivity.this, new LoginChecker.PermissionCallback() {
                                    @Override public void onRequestFail(String denybleGroup) {
                                        ToastUtil.show(String.format("请同意%s，用于访问本地相册图片功能", denybleGroup));
                                    }

                                    @Override public void onRequestSuccess() {
                                        typeViewPager.setCurrentItem(1);
                                        PhotoPicker.openGallery(VideoRecordActivity.this, 9, false, selectedMedia);
                                    }
                                }, LoginChecker.albumPermissions());
                            }
                        })
                .show();
    }

    /**
     * Saves the selection for the next screen or the next visit, then either returns the code to
     * the caller or opens the publish screen with mediaType.
     */
    public final void finishWithResult(int result) {
        PropertiesUtil.getInstance().putString(PropertiesUtil.SpKey.SELECT_PIC,
                gson.toJson(selectedMedia));
        // returnResult comes from the RESULT intent extra read in initData.
        if (returnResult) {
            setResult(result);
        } else {
            Navigator.startPublish(this, mediaType);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // During recording back only clears the flag, which ends the worker loop and its
        // stopRecord path, and the screen stays open.
        if (recording) {
            recording = false;
            return;
        }
        super.onBackPressed();
    }

    /**
     * Back first closes an open preview, is ignored while recording, and otherwise releases the
     * camera and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hiding the preview does not clear snapshot or delete the clip; only the cancel
            // button does.
            if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE) {
                previewLayout.setVisibility(View.GONE);
                return true;
            }
            if (recording) {
                return true;
            }
            // Released before finish so the camera is freed even before onDestroy runs.
            releaseCamera();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switching camera and opening the album are blocked while recording; both capture buttons
     * share the same permission request and toggleRecord.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_camera_switch) {
            if (recording) {
                return;
            }
            //切换前后摄像头
            cameraView.switchCamera();
            // Front camera gets beauty level 5, back camera 0.
            if (cameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraView.setBeautyLevel(5);
            } else {
                cameraView.setBeautyLevel(0);
            }
        } else if (vid == R.id.mCapture) {
            // Camera and microphone are requested together because both capture modes record
            // through the camera view.
            List<String> groups = new ArrayList<>();
            groups.add(Manifest.permission.CAMERA);
            groups.add(Manifest.permission.RECORD_AUDIO);
            LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                @Override public void onRequestFail(String denybleGroup) {
                    ToastUtil.show(String.format("请同意%s，用于拍摄视频，发布动态功能", denybleGroup));
                }

                @Override public void onRequestSuccess() {
                    toggleRecord();
                }
            }, groups);
        } else if (vid == R.id.btn_camera_beauty) {
            if (recording) {
                return;
            }
            // The beauty button opens the album: the video picker for type 0, the image gallery
            // for type 1, a choice dialog otherwise.
            if (mediaType == 0) {
                LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                    @Override public void onRequestFail(String denybleGroup) {
                        ToastUtil.show(String.format("请同意%s，用于访问本地相册视频功能", denybleGroup));
                    }

                    @Override public void onRequestSuccess() {
                        typeViewPager.setCurrentItem(0);
                        PhotoPicker.pickVideo(VideoRecordActivity.this, 1, false);
                    }
                }, LoginChecker.albumPermissions());

            } else if (mediaType == 1){
                LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                    @Override public void onRequestFail(String denybleGroup) {
                        ToastUtil.show(String.format("请同意%s，用于访问本地相册图片功能", denybleGroup));
                    }

                    @Override public void onRequestSuccess() {
                        typeViewPager.setCurrentItem(1);
                        PhotoPicker.openGallery(VideoRecordActivity.this, 9, false, selectedMedia);
                    }
                }, LoginChecker.albumPermissions());

            } else {
                showChooseDialog();
            }
        } else if (vid == R.id.btn_camera_filter) { //滤镜切换
            filterMenu.show(actionLayout);
        } else if (vid == R.id.take_photo) {
            List<String> groups = new ArrayList<>();
            groups.add(Manifest.permission.CAMERA);
            groups.add(Manifest.permission.RECORD_AUDIO);
            LoginChecker.requestPermissions(this, new LoginChecker.PermissionCallback() {
                @Override public void onRequestFail(String denybleGroup) {
                    ToastUtil.show(String.format("请同意%s，用于拍摄图片进行存储，发布动态功能", denybleGroup));
                }

                @Override public void onRequestSuccess() {
                    toggleRecord();
                }
            }, groups);
        } else if (vid == R.id.btn_close) {
            // Closing skips the result and navigation entirely.
            releaseCamera();
            finish();
        } else if (vid == com.jpushlib.R.id.btn_cancel) {
            // Cancel discards the preview frame and the recorded clip it came from.
            if (snapshot != null) {
                snapshot = null;
            }
            deleteVideoFile();
            previewLayout.setVisibility(View.GONE);
        } else if (vid == R.id.btn_confirm) {
            // Confirm does nothing until onRecordFinished has produced a frame.
            if (snapshot == null) {
                return;
            }
            // A null path from a failed write skips adding media but still hides the preview.
            String savePath = savePhoto();
            if (!TextUtils.isEmpty(savePath)) {
                addSelectedMedia(savePath);
            }
            previewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First tap starts a task for the current tab; later taps resume a user pause or stop once the
     * minimum is passed.
     */
    public final void toggleRecord()  {
        if (!recording) {
            // The task sets recording itself in prepareRecording, so a second tap queued before
            // that would start another task after this one.
            executor.execute(typeIndex == 0 ? photoRecordTask : videoRecordTask);
        } else {
             if (paused) {
                cameraView.resumeRecord(false);
                paused = false;
            } else {
                // E.g. with minDuration 5 a stop at 5050 ms is accepted, while at 5000 ms or less
                // the tip is shown and recording continues.
                if (elapsedTime > (minDuration * 1000)) {
                    recording = false;
                    cameraView.stopRecord();
                } else {
                    ToastUtil.show(String.format("录制时间最短%s秒哟", minDuration));
                }
            }
        }
    }

    /**
     * Called at the start of each task so counters and flags from a previous take don't carry
     * over.
     */
    public final void prepareRecording() {
        recording = true;
        paused = false;
        pausedForResume = false;
        elapsedTime = 0L;
        // Timestamped name under the record folder, so each take gets its own file.
        videoPath = StoragePaths.getPath("record/", System.currentTimeMillis() + ".mp4");
    }

    /**
     * Removes the clip at videoPath; an empty path, as set by selectType, is ignored.
     */
    public final void deleteVideoFile() {
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                // 删除存放处
                file.delete();
            }
        }
    }

    /**
     * Returns a frame near the start of the clip, or null if the data source is rejected; the
     * retriever is released in every case.
     */
    public Bitmap extractFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap variableBitmap = null;
        try {
            retriever.setDataSource(videoPath);
            // 取得视频第一帧的图片
            variableBitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // release is wrapped on its own so a failure there doesn't replace the returned
            // bitmap.
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return variableBitmap;
    }

    /**
     * Resets the capture controls on the UI thread, then after a short loading delay either
     * previews a frame or hands on the clip.
     */
    public final void onRecordFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                captureProgress.setProcess(0);
                captureProgress.setSelected(false);
                closeButton.setVisibility(View.VISIBLE);
                showLoading("加载中...");
                // The delay is 500 ms when mediaType is 1 and 1500 ms otherwise, before the file
                // is read.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Photo tab: show the extracted frame for confirm or cancel; a null frame
                        // leaves the preview hidden.
                        if (typeIndex == 1) {
                            snapshot = extractFrame();
                            if (snapshot != null) {
                                previewImage.setImageBitmap(snapshot);
                                previewLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Video tab: type 0 tells handleResult this is a fresh recording.
                            handleResult(videoPath, 0);
                        }
                    }
                }, mediaType == 1 ? 500 : 1500);
            }
        });
    }

    /**
     * 保存图片至相册
     */
    public String savePhoto() {
        // Writes the snapshot as a 100-quality JPEG into the pic folder, registers it with
        // MediaStore and the media scanner, and returns its path or null on a write error.
        String path = StoragePaths.getRootDir() + "pic/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        String bitName = System.currentTimeMillis() + ".jpg";
        File f = new File(file, bitName);
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // The clip is deleted once the JPEG data has been written to the stream, since only
            // the frame is kept.
            snapshot.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            // 拍照图片时需要删除视频存放处的文件
            deleteVideoFile();
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // A MediaStore failure is only logged; the saved file path is still returned.
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(),
                    bitName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The scan broadcast lets gallery apps see the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        // Cleared so a second confirm tap returns early in onClick instead of saving again.
        snapshot = null;
        return path + bitName;
    }

    /**
     * Sets mediaType and adds tab names; only types 0 and 1 fix the starting tab, other values
     * keep the current typeIndex.
     */
    public void setTypes(int type) {
        mediaType = type;
        switch (type) {
            case 0:
                typeNames.add("视频");
                typeIndex = 0;
                break;
            case 1:
                typeNames.add("拍照");
                typeIndex = 1;
                break;
            // Any other type shows both tabs, video then photo, matching indexes 0 and 1 used by
            // typeIndex.
            default:
                typeNames.add("视频");
                typeNames.add("拍照");
                break;
        }
    }

    /**
     * Replaces the whole selection with this one clip and finishes with result 99.
     */
    public final void finishWithSingleMedia(String videoPath) {
        LocalMedia videoMedia = LocalMedia.parseLocalMedia(videoPath, 0, 0);
        videoMedia.setChooseModel(PictureMimeType.ofVideo());
        videoMedia.setMimeType(PictureMimeType.ofMP4()); // the publish screen uploads it as a video by this
        // Same rule as addSelectedMedia for the Android Q path.
        if (AndroidVersion.isAndroidQ() && !PictureMimeType.isContent(videoPath)) {
            videoMedia.setAndroidQToPath(videoPath);
        } else {
            videoMedia.setAndroidQToPath(null);
        }
        if (selectedMedia != null) {
            selectedMedia.clear();
        } else {
            selectedMedia = new ArrayList<>();
        }
        selectedMedia.add(videoMedia);
        // finishWithResult calls finish, and handleResult then calls finish again after this
        // returns.
        finishWithResult(99);
    }

    /**
     * Switches tabs: ends any recording loop, forgets the last clip path, resets the progress ring
     * and restyles the tab views.
     */
    public final void selectType(int position) {
        // Clearing the flag makes a running task leave its loop and stop the camera.
        recording = false;
        videoPath = "";
        // The ring is reset only if it has progress, e.g. after a cancelled take.
        if (captureProgress != null && captureProgress.getProcess() > 0) {
            captureProgress.setSelected(false);
            captureProgress.setProcess(0);
            captureProgress.setVisibility(View.GONE);
        }
        closeButton.setVisibility(View.VISIBLE);
        typeIndex = position;
        if (typeViews != null) {
            for (int i = 0; i < typeViews.size(); ++i) {
                View itemView = typeViews.get(i);
                TextView titleView = itemView.findViewById(R.id.tv_title);
                ImageView pointView = itemView.findViewById(R.id.iv_point);
                // The selected tab is drawn at 14 sp with its dot, the others at 12 sp with the
                // dot hidden.
                if (typeIndex == i) {
                    titleView.setTextSize(14);
                    pointView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setTextSize(12);
                    pointView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Tab 1 uses the shutter button, tab 0 the progress ring; both start recording through
        // toggleRecord.
        takePhotoButton.setVisibility(typeIndex == 1 ? View.VISIBLE : View.GONE);
        captureProgress.setVisibility(typeIndex == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Routes a recorded or picked file by jumpTag, then closes this screen; an empty path does
     * nothing.
     */
    public final void handleResult(String videoPath, int type) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Choose mode opens video auth with nameAuth, photo mode opens a preview with the type,
        // video mode returns the file as the single selection; any other jumpTag just finishes.
        switch (jumpTag) {
            case TYPE_CHOOSE_CODE:
                Navigator.startVideoAuth(this, videoPath, nameAuth);
                break;
            case TYPE_PHOTO_CODE:
                Navigator.startMediaPreview(this, videoPath, type);
                break;
            case TYPE_VIDEO_CODE:
                finishWithSingleMedia(videoPath);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
        // Resumes only a recording that onPause paused, leaving a user pause untouched.
        if (recording && pausedForResume) {
            cameraView.resumeRecord(true);
            pausedForResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An active, not user-paused recording is paused and marked so onResume can resume it and
        // the worker loop stops counting.
        if (recording && !paused) {
            cameraView.pauseRecord(true);
            pausedForResume = true;
        }
        // Runs after pauseRecord so the recording is paused before the camera view pauses.
        cameraView.onPause();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null) {
            return;
        }
        // Only filter-list taps are handled; the chosen filter is marked as selected and applied
        // to the camera view.
        if (adapter instanceof FiltersAdapter) {
            FiltersAdapter filtersAdapter = (FiltersAdapter) adapter;
            filtersAdapter.setSelectedPosition(position);
            FilterItem item = filtersAdapter.getItem(position);
            if (item != null && cameraView != null) {
                cameraView.setFilterType(item.filterType);
            }
        }
    }

    /**
     * Every touch goes to the camera view first; tap-to-focus runs only for the back camera on
     * finger up.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        cameraView.handleTouch(motionEvent);
        // Returning false for the front camera means this listener gets no further events of that
        // gesture.
        if (cameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        // Focus is triggered once per tap, on release, at the raw screen position.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float x = motionEvent.getRawX();
            float y = motionEvent.getRawY();
            // 屏幕坐标转换为相机对焦坐标
            float y1 = y * ScreenUtils.screenWidth / ScreenUtils.screenHeight;
            float x1 = (ScreenUtils.screenWidth - x) * ScreenUtils.screenHeight / ScreenUtils.screenWidth;
            // Screen axes are swapped to the sensor's: on a 1080x1920 screen a tap at (0, 0)
            // becomes (0, 1920) and a tap at (540, 960) becomes (540, 960).
            Point focusPoint = new Point((int) y1, (int) x1);
            cameraView.focus(focusPoint, autoFocusCallback);
            Point location = new Point((int) x, (int) y);
            focusView.startFocus(location);
        }
        // Consuming the event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Pages are the prebuilt tab views; each position adds and removes the same View object, so
     * setData must run before the pager asks for its count.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public List<View> views;

        public void setData(List<View> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Fails if setData has not been called, which initViewPager does before setting the
            // adapter.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is attached as is, so each tab View lives in at most one container at a
            // time.
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
