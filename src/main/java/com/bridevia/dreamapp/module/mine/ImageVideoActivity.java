/*
 * Plays a looping preview of a local video named by the intent, and on send publishes it with a
 * cover image. The cover is a frame taken near the start of the video, saved as a JPEG and then
 * compressed. The steps run as a callback chain: submitImage, compression, uploadVideo,
 * uploadImage, publish. Each upload stores its returned URL in a field that the next step reads.
 * The cancelled flag is checked at each step, a failed upload restarts the chain from the video,
 * and leaving through discardAndExit deletes a recorded video before reporting back through
 * Navigator.
 */
package com.bridevia.dreamapp.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.record.activity.RecordBaseActivity;

import data.UserManager;

import util.FileSizeUtil;
import util.ImageCompressor;
import util.StoragePaths;
import util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.route.Navigator;

import callback.ResultCallback;

/**
 * 发布视频界面类
 */
public class ImageVideoActivity extends RecordBaseActivity implements View.OnClickListener {

    //本地视频路径
    public String videoPath;
    //封面图片本地路径
    public String imagePath;
    //视频服务器地址
    public String videoUrl;
    //图片服务器地址
    public String imageUrl;
    /**
     * 0, which is also the value when the intent has no "from_tag" extra, makes discardAndExit
     * delete the local video; any other value keeps it.
     */
    public int fromTag;

    /**
     * Only assigned true, just before the publish request, so after that point even a failed
     * publish leaves without asking.
     */
    public boolean uploading = false; // true = 已提交发布，返回时不再弹出确认

    @BindView(R.id.image_video_view)
    public VideoView image_video_view;   //视频控件

    //-----加载布局-------
    @BindView(R.id.image_rl_loading)
    public RelativeLayout image_rl_loading;   //加载图片背景
    @BindView(R.id.image_tipsLoading)
    public TextView image_tipsLoading;        //加载文字

    //标题布局
    @BindView(R.id.image_btn_send)  //发送
    public TextView image_btn_send;
    @BindView(R.id.image_back)      //取消
    public TextView image_back;
    /**
     * Set by a failed publish; while it is non-empty, each later send press only shows it again.
     */
    public String errorMessage;
    /**
     * Set only by confirming the cancel dialog; uploadVideo, uploadImage and publish check it so
     * that callbacks still in flight stop the chain.
     */
    public boolean cancelled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_video);
        // Binding must follow setContentView so the views exist; the listeners and initData below
        // use the bound fields.
        ButterKnife.bind(this);

        image_back.setOnClickListener(this);
        image_btn_send.setOnClickListener(this);

        // initData may finish the activity at once when no video path was passed.
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the activity does not close by default; confirmCancel decides
        // whether to ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void confirmCancel() {
        if (videoPath == null || videoPath.isEmpty() || uploading) {
            // 没有视频路径或已提交发布，直接退出
            discardAndExit();
            return;
        }
        // The negative button only closes the dialog. The positive button sets cancelled before
        // leaving, so upload callbacks that arrive later return early.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("取消后，内容将不会被保留。确定取消发布吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled = true;
                        dialog.dismiss();
                        discardAndExit();
                    }
                })
                .show();
    }

    public final void discardAndExit() {
        // 删除本地视频文件（如果是录制的）
        if (!TextUtils.isEmpty(videoPath) && fromTag == 0) {
            File file = new File(videoPath);
            if (file.exists()) file.delete();
        }
        // The successful publish path finishes without this call, so 202 is reported only when the
        // user abandons the screen.
        Navigator.notifyResult(this, 202, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                confirmCancel();
                break;
            case R.id.image_btn_send:
                submitImage();
                break;
        }
    }

    public final void submitImage() {
        //点击发送后提取视频封面
        Bitmap bitmap = extractFrame();      //通过视频路径 提取视频帧
        // If no frame is extracted, imagePath keeps its earlier value, and only a null or empty
        // value stops the send.
        if (bitmap != null) {
            //压缩并保存本地 返回本地图片路径
            imagePath = saveBitmap(bitmap);
        }
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.show("上传文件出错，请重新选择");
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.show(errorMessage);
            return;
        }
        // Both outcomes go on to the upload. On success the compressed file's path replaces
        // imagePath; on error imagePath keeps the uncompressed JPEG.
        ImageCompressor.compress(this, imagePath, new ImageCompressor.OnCompressListener() {
            @Override
            public void onError(String path, Throwable e) {
                // the saved frame goes as the cover, after the video
                showLoadingAndUpload(videoPath);
            }

            @Override
            public void onSuccess(String path, String data) {
                imagePath = data;
                showLoadingAndUpload(videoPath);
            }
        });
    }

    public final void showLoadingAndUpload(String videoPath) {
        showLoading("文件上传中，请耐心等待~");
        //大于 2MB 的视频
        if (FileSizeUtil.getFileSize(videoPath, 3) > 2) {
            uploadVideoDirect(videoPath);
            return;
        }
        //其余直接上传
        uploadVideo(videoPath);
    }

    public final void uploadVideo(final String videoPath) {
        if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
            if (cancelled) {
                hideLoading();
                return;
            }
            // The same UserManager.uploadImage call carries the video; its returned string becomes
            // videoUrl.
            UserManager.uploadImage(videoPath).subscribe(new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    Log.e("video", data);
                    videoUrl = data;
                    new File(videoPath);
                    // The video goes up before the cover, so publish finds videoUrl and imageUrl
                    // both set.
                    uploadImage();       //上传图片
                }

                @Override
                public void onError(String message) {
                    // The retry dialog restarts from uploadVideo with this same path.
                    showRetryDialog(videoPath);
                    hideLoading();
                }
            });
        } else {
            ToastUtil.show("上传视频文件出错，请重新选择视频上传");
            hideLoading();
        }
    }

    //较大的视频同样直接上传
    public final void uploadVideoDirect(final String videoPath) {
        uploadVideo(videoPath);
    }

    public final void uploadImage() {
        // Returns without hiding the loading layer; cancelled is set only just before the activity
        // finishes.
        if (cancelled) {
            return;
        }
        UserManager.uploadImage(imagePath).subscribe(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                imageUrl = data;
                Log.e("image", data);
                //上传完删除本地图片文件
                File file = new File(imagePath);
                if (file.exists()) {
                    file.delete();
                }
                publish();
            }

            @Override
            public void onError(String message) {
                // a retry sends the video again, then the cover
                showRetryDialog(videoPath);
                hideLoading();
            }
        });
    }

    public final void publish() {
        // Guards against reaching publish without a video URL, for example when the upload
        // returned an empty string.
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
            if (cancelled) {
                hideLoading();
                return;
            }
            uploading = true;
            //发布
            UserManager.publishVideo(imageUrl, videoUrl).subscribe(new ResultCallback<UserUpdateResp>() {
                @Override
                public void onSuccess(UserUpdateResp data) {
                    ToastUtil.show("发布成功，等待后台审核");
                    // Finishes directly: no Navigator result and no deletion of the local video.
                    finish();
                }

                @Override
                public void onError(String message) {
                    hideLoading();
                    ToastUtil.show(message);
                    // Keeping the message makes later send presses stop in submitImage until the
                    // screen is reopened.
                    errorMessage = message;
                }
            });
        } else {
            ToastUtil.show("视频上传异常，请重新选择视频上传");
            hideLoading();
        }
    }

    //重新发送
    public final void showRetryDialog(final String path) {
        // Cancel leaves the loading layer hidden by the caller. Confirm shows it again and re-runs
        // the whole chain, video first, even when only the cover upload failed.
        new AlertDialog.Builder(this)
                .setMessage("文件上传失败，是否重试？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading("文件上传中，请耐心等待~");
                        uploadVideo(path);
                    }
                })
                .show();
    }

//----加载布局-----------------------------

    public final void showLoading(String content) {
        image_rl_loading.setVisibility(View.VISIBLE);
        image_tipsLoading.setText(content);
        // Making send unclickable while the layer is shown blocks a second submit during an
        // upload; hideLoading re-enables it.
        image_btn_send.setClickable(false);
    }

    public final void hideLoading() {
        image_rl_loading.setVisibility(View.GONE);
        image_btn_send.setClickable(true);
    }

//----------------------------------------------------

    public final void initData() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("video_path");
        fromTag = intent.getIntExtra("from_tag", 0);
        cancelled = false;
        // Nothing can be previewed or uploaded without a path, so the screen closes at once.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        image_video_view.setVideoPath(videoPath);
        // Looping starts once the player is prepared, so the preview repeats until the user
        // leaves.
        image_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
        image_video_view.start();
    }

    //通过视频路径 提取视频帧
    public Bitmap extractFrame() {
        // The time passed to getFrameAtTime is in microseconds. OPTION_CLOSEST_SYNC takes the
        // nearest sync frame to it, which is usually the first keyframe.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            //通过视频路径 拿到视频数据
            mmr.setDataSource(videoPath);
            //第一个参数是时间（微秒），第二个是取帧方式
            frame = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        } catch (IllegalArgumentException e) {
            // A bad path throws IllegalArgumentException from setDataSource; frame stays null and
            // the caller falls back to imagePath's current value.
            e.printStackTrace();
        } finally {
            // release runs in every case so the native retriever is freed, even after a failure.
            try {
                mmr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return frame;
    }

    // 保存图片
    public String saveBitmap(Bitmap bitmap) {
        String url = StoragePaths.getRootDir() + "pic/";
        File dir = new File(url);
        if (!dir.exists()) {
            // mkdir creates only the last directory, so this works only when the root directory
            // already exists.
            dir.mkdir();
        }
        FileOutputStream out = null;
        // The name is the current time in milliseconds plus ".jpg", so each call writes a new
        // file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName);
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A null return makes the empty check in submitImage stop the send with a toast.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the same path the stream wrote to, built from the directory string and the file
        // name.
        return url + fileName;
    }
}
