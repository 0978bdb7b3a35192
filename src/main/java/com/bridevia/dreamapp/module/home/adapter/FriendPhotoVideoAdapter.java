/*
 * Binds FriendMedia items into photo or video cells and offers helpers that take a frame from a
 * video and save a bitmap as a JPEG. convert chooses the image source: a video with no photo loads
 * a cover from the video url with the thumb url, otherwise the photo loads scaled to fit inside
 * the view. Taps on the video area and the play icon reach the adapter's child-click listener.
 * loadVideoFrame and saveBitmap touch no adapter state.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridevia.dreamapp.module.home.manager.FriendVideoView;
import com.quyx.dream.R;

import ga.FriendMedia;

import util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import image.ImageLoader;

public class FriendPhotoVideoAdapter extends BaseQuickAdapter<FriendMedia, BaseViewHolder> {

    public FriendPhotoVideoAdapter() {
        super(R.layout.list_phonevideo_view);
    }

    @Override
    public void convert(BaseViewHolder helper, FriendMedia item) {
        // A null item returns early and leaves the recycled views as they were last bound.
        if (item == null) {
            return;
        }
        ImageView picView = helper.getView(R.id.iv_view_pic);
        FriendVideoView videoView = helper.getView(R.id.videoView);
        ImageView ivPlayVideo = helper.getView(R.id.iv_video_play);
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            if (TextUtils.isEmpty(item.getPhotoUrl())) {
                ImageLoader.loadVideoCover(item.getVideoUrl(), picView, picView.getContext(), item.getThumbUrl());
            } else {
                ImageLoader.loadScaled(item.getPhotoUrl(), picView, ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            picView.setVisibility(View.VISIBLE);
            ImageLoader.loadScaled(item.getPhotoUrl(), picView, ImageView.ScaleType.CENTER_INSIDE);
        }

        // Registering these child ids is what lets the adapter's child-click listener receive taps
        // on them.
        helper.addOnClickListener(R.id.videoView);
        helper.addOnClickListener(R.id.iv_video_play);
    }

    /**
     * Returns a frame taken from the video at path, passing an empty header map; a path that the
     * retriever rejects with IllegalArgumentException gives null. The retriever is released in the
     * finally block whatever happens.
     */
    public Bitmap loadVideoFrame(String path, ImageView iv) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path, new Hashtable<String, String>());
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as an 80-quality JPEG named with the current time in milliseconds in a
     * pic/ folder under StoragePaths.getRootDir(), returning the full path or null if opening or
     * writing fails. mkdir makes only the last folder level, so the root folder must already
     * exist.
     */
    public String saveBitmap(Bitmap b) {
        String path = StoragePaths.getRootDir() + "pic/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        long dataTake = System.currentTimeMillis();
        String jpegName = path + dataTake + ".jpg";
        File file = new File(folder, dataTake + ".jpg");
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            fout.flush();
            fout.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream on the exception paths, where the try block left it open; closing
            // it again after success has no effect.
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is built before writing and is returned only when the write succeeded.
        return jpegName;
    }
}
