/*
 * Shows the media picked for a new post as a grid, with one extra plus cell at position
 * list.size() while fewer than selectMax are picked. Tapping the plus cell hands the adapter's
 * current list to the OnPicsSelectedListener. Media cells load the compressed path when there is
 * one, else the original path, through Glide, and show a mark for videos. Their taps go to the
 * optional OnItemClickListener with the position at tap time.
 */
package com.bridevia.dreamapp.module.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quyx.dream.R;

import java.util.ArrayList;

/**
 * The picked pictures or video of a new post, with a plus cell after them while fewer than
 * selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * The plus cell was tapped: the current list, to be added to.
     */
    public interface OnPicsSelectedListener {
        void onPicsSelected(ArrayList<LocalMedia> data);
    }

    /**
     * Read only by getItemViewType and onBindViewHolder; both types inflate the same layout.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MEDIA = 2;

    public final LayoutInflater inflater;
    public final OnPicsSelectedListener picsSelectedListener;
    public OnItemClickListener onItemClickListener;
    /**
     * setList stores the given list itself, and neither setter notifies the RecyclerView, so the
     * grid redraws only when the caller notifies it.
     */
    public ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * A value at or below the list size hides the plus cell.
     */
    public int selectMax = 9;

    public GridImageAdapter(Context context, OnPicsSelectedListener listener) {
        inflater = LayoutInflater.from(context);
        picsSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setList(ArrayList<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 9 with 3 picked gives 4 cells (media at 0 to 2, plus at 3); with 9
        // picked it gives 9 cells and no plus.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell, so a full grid
        // has no plus cell.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for both types; onBindViewHolder sets the picture and the video mark per
        // type.
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.ic_add_image);
            holder.videoMark.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picsSelectedListener.onPicsSelected(list);
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is shown when the picker made one.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        Glide.with(holder.image).load(path).centerCrop().into(holder.image);
        // The media's mime string is mapped to the picker's type constant and compared with the
        // video type.
        boolean video = PictureMimeType.getMimeType(media.getMimeType()) == PictureMimeType.ofVideo();
        holder.videoMark.setVisibility(video ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, not captured at bind time, so the
                    // index stays right after items move without a rebind; it is -1 (NO_POSITION)
                    // while a change is pending.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView videoMark;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            videoMark = view.findViewById(R.id.iv_video);
        }
    }
}
