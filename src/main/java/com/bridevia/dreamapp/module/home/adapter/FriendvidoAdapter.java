/*
 * Binds FriendMedia items into a thumbnail strip where one position is highlighted and video items
 * show a play icon and a volume toggle. Two fields are shared state read by convert on every bind:
 * the selected position and the mute flag. setSelectedPosition stores the position and rebinds all
 * rows, while setSoundMuted only stores the flag, so volume icons change at the next rebind.
 * getVideoFrame and saveBitmap are helpers for taking a frame from a video and writing a bitmap as
 * a JPEG.
 */
package com.bridevia.dreamapp.module.home.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import ga.FriendMedia;

import util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import image.ImageLoader;

public class FriendvidoAdapter extends BaseQuickAdapter<FriendMedia, BaseViewHolder> {

    /**
     * Starts at 0, so the first item is highlighted until another position is chosen.
     */
    public int selectedPosition = 0;// 选中的位置
    /**
     * The volume icon's selected state is the inverse of this flag: muted leaves it unselected.
     */
    public boolean soundMuted = true;//静音

    public FriendvidoAdapter() {
        super(R.layout.list_vido_photo);
    }

    /**
     * Static, so it runs without an adapter. It gives null when the retriever rejects the path
     * with IllegalArgumentException, and the finally block releases the retriever.
     */
    public static Bitmap getVideoFrame(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path, new HashMap<String, String>());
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


    @Override
    public void convert(BaseViewHolder helper, FriendMedia item) {
        ImageView ivInfoPhoto = helper.getView(R.id.iv_info_photo);
        ImageView ivVideoPlay = helper.getView(R.id.iv_video_play);
        RelativeLayout rllBg = helper.getView(R.id.rll_bg);
        final ImageView ivVolume = helper.getView(R.id.ic_video_volume);
        // Compared with the holder's adapter position at bind time; an unselected row is reset to
        // transparent so a recycled row drops an old highlight.
        if (selectedPosition == helper.getAdapterPosition()) {
            rllBg.setBackgroundResource(R.drawable.bg_video_photo_checked);
        } else {
            rllBg.setBackgroundColor(0);
        }
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            if (TextUtils.isEmpty(item.getPhotoUrl())) {
                // A video with no photo shows its thumb url; a photo url, when present, takes
                // priority.
                ImageLoader.load(item.getThumbUrl(), ivInfoPhoto);
            } else {
                ImageLoader.load(item.getPhotoUrl(), ivInfoPhoto);
            }
            ivVolume.setVisibility(View.VISIBLE);
            ivVideoPlay.setVisibility(View.VISIBLE);
            ivVolume.setSelected(!soundMuted);
        } else {
            ImageLoader.load(item.getPhotoUrl(), ivInfoPhoto);
            // Photo items hide both video controls, which a recycled view may have shown.
            ivVideoPlay.setVisibility(View.GONE);
            ivVolume.setVisibility(View.GONE);
        }
    }

    //选中效果
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Works like the photo-video adapter's saveBitmap: an 80-quality JPEG named with the current
     * milliseconds in pic/ under the root folder, with null on failure.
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
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jpegName;
    }

    public void setSoundMuted(boolean soundMuted) {
        // The adapter is not notified, so the volume icons change only when rows are rebound.
        this.soundMuted = soundMuted;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so both the old and the new highlight are redrawn.
        notifyDataSetChanged();
    }
}
