/*
 * Inflates the profile info layout into itself, sets up the album, medal, profile and gift lists,
 * and turns taps into starts of the photo viewer, album or gift wall screens. setUserInfo keeps
 * only the photo wall entries that have a url. That same filtered list fills the album strip and
 * is sent as JSON to the viewer and album screens, so a strip position is also an index into what
 * they receive. The list given to setGiftList is what the gift wall screen is sent. The fold
 * switch only flips its own flag and text and tells the listener, which owns the rows being
 * folded.
 */
package com.bridevia.dreamapp.module.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.home.adapter.FriendPhotoVideoAdapter;
import com.bridevia.dreamapp.module.home.adapter.MedalAdapter;
import com.bridevia.dreamapp.module.home.adapter.ProFileAdapter;
import com.bridevia.dreamapp.module.mine.ManageFPhotoActivity;
import com.bridevia.dreamapp.module.mine.PhotoViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quyx.dream.R;

import java.util.ArrayList;
import java.util.List;

import ga.FriendMedia;
import ga.UserPhoto;
import model.GiftRecord;
import model.UserInfo2;
import utils.StringUtils;

/**
 * The head of a profile's info page: the album strip (a photo opens the viewer at it, "more" the
 * album grid), medals, profile rows and the gift wall's first gifts (a tap opens the gift wall).
 */
public class FriendInfoView extends LinearLayout {

    /** Told when the gift rows under this view are folded away or shown again. */
    public interface OnSelectRViewListener {
        /**
         * Called when the switch folds the rows; onRestore when it unfolds them.
         */
        void onClear();

        void onRestore();
    }

    /**
     * Used for strings and as the context of every screen started from here.
     */
    public final Activity activity;
    public final TextView albumTitle;
    public final View albumMore;
    public final RecyclerView albumView;
    public final RecyclerView medalView;
    public final RecyclerView profileView;
    public final TextView giftCountView;
    public final TextView giftFoldView;
    public final RecyclerView giftView;
    /**
     * Created with the view, so the constructor can attach them and their click listeners before
     * any data arrives.
     */
    public final FriendPhotoVideoAdapter albumAdapter = new FriendPhotoVideoAdapter();
    public final MedalAdapter medalAdapter = new MedalAdapter();
    public final ProFileAdapter profileAdapter = new ProFileAdapter();
    public final MyGiftListAdapter giftAdapter = new MyGiftListAdapter();
    public UserInfo2 userInfo;
    /**
     * The filtered photos; setUserInfo replaces the list with a new one each time.
     */
    public List<UserPhoto> photos = new ArrayList<>();
    public List<GiftRecord> gifts = new ArrayList<>();
    public OnSelectRViewListener onSelectRViewListener;
    /**
     * Starts false, so the first tap folds.
     */
    public boolean folded;

    public FriendInfoView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // Inflated into this view, so the layout's children become this view's children and the
        // lookups below find them.
        LayoutInflater.from(activity).inflate(R.layout.view_friend_info, this);
        albumTitle = findViewById(R.id.tv_album_title);
        albumMore = findViewById(R.id.tv_album_more);
        albumView = findViewById(R.id.rv_album);
        medalView = findViewById(R.id.rv_medal);
        profileView = findViewById(R.id.rv_profile);
        giftCountView = findViewById(R.id.tv_gift_count);
        giftFoldView = findViewById(R.id.tv_gift_fold);
        giftView = findViewById(R.id.rv_gift_preview);

        // Album and medals scroll sideways; profile rows sit in two columns and gifts in three.
        albumView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        albumView.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The strip holds one item per kept photo in the same order, so position indexes
                // photos directly.
                openPhoto(position);
            }
        });
        albumMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        medalView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        medalView.setAdapter(medalAdapter);
        profileView.setLayoutManager(new GridLayoutManager(activity, 2));
        profileView.setAdapter(profileAdapter);
        giftView.setLayoutManager(new GridLayoutManager(activity, 3));
        giftView.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openGiftWall();
            }
        });
        // The whole gift row opens the wall too, not only a single gift.
        findViewById(R.id.ll_gift).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGiftWall();
            }
        });
        giftFoldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                folded = !folded;
                // The text names the next action: the unfold text while folded, the fold text
                // otherwise.
                giftFoldView.setText(activity.getString(folded ? R.string.gift_unfold : R.string.gift_fold));
                // Without a listener the flag and text still flip, but nothing else changes.
                if (onSelectRViewListener != null) {
                    if (folded) {
                        onSelectRViewListener.onClear();
                    } else {
                        onSelectRViewListener.onRestore();
                    }
                }
            }
        });
    }

    /**
     * @param isSelf the user's own profile: the album reads as "my album"
     */
    public void setUserInfo(UserInfo2 userInfo, boolean isSelf) {
        this.userInfo = userInfo;
        // A null user is stored, so openAlbum and openGiftWall then do nothing, while the views
        // keep what they showed before.
        if (userInfo == null) {
            return;
        }
        photos = new ArrayList<>();
        if (userInfo.getPhotoWall() != null && userInfo.getPhotoWall().getPhotos() != null) {
            for (UserPhoto photo : userInfo.getPhotoWall().getPhotos()) {
                // Null entries and photos with an empty url are left out, so every kept photo has
                // something to show.
                if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                    photos.add(photo);
                }
            }
        }
        List<FriendMedia> medias = new ArrayList<>();
        for (UserPhoto photo : photos) {
            FriendMedia media = new FriendMedia();
            // Only photoUrl is set on each FriendMedia.
            media.photoUrl = photo.getUrl();
            medias.add(media);
        }
        // The count is of kept photos: with 7 on the wall and 2 lacking urls, the title shows 5.
        albumTitle.setText(activity.getString(isSelf ? R.string.album_mine : R.string.album_other, photos.size()));
        albumAdapter.setNewData(medias);
        // The whole album section is hidden when no photo is kept.
        findViewById(R.id.ll_album).setVisibility(photos.isEmpty() ? GONE : VISIBLE);

        medalAdapter.setNewData(userInfo.getMedals());
        // A null or empty medal list hides the medal strip; the profile rows below follow the same
        // rule.
        medalView.setVisibility(userInfo.getMedals() == null || userInfo.getMedals().isEmpty() ? GONE : VISIBLE);
        profileAdapter.setNewData(userInfo.getProfiles());
        profileView.setVisibility(userInfo.getProfiles() == null || userInfo.getProfiles().isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The first gifts of the gift wall (three show).
     */
    public void setGiftList(List<GiftRecord> gifts) {
        // null is stored as an empty list, so openGiftWall always has a list to send.
        this.gifts = gifts == null ? new ArrayList<GiftRecord>() : gifts;
        // The adapter is given this same list object.
        giftAdapter.setNewData(this.gifts);
    }

    public void setGiftCountText(String text) {
        giftCountView.setText(text);
    }

    /**
     * Shows the fold switch of the gift rows under this view.
     */
    public void setOnSelectRViewListener(OnSelectRViewListener listener) {
        onSelectRViewListener = listener;
        // The fold switch shows only while a listener is set.
        giftFoldView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** The viewer at the tapped photo; position is its place in the album. */
    public void openPhoto(int position) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("position", position);
        // Always false here, even when setUserInfo was told it is the user's own profile.
        intent.putExtra("isMe", false);
        // The viewer gets the filtered photos, so position lines up with the tapped strip item.
        intent.putExtra("dataList", StringUtils.toJson(photos));
        activity.startActivity(intent);
    }

    public void openAlbum() {
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, ManageFPhotoActivity.class);
        // The gender goes to the album screen along with the same filtered photos.
        intent.putExtra("gender", userInfo.getGender());
        intent.putExtra("album_photo", StringUtils.toJson(photos));
        activity.startActivity(intent);
    }

    public void openGiftWall() {
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, MyGiftActivity.class);
        intent.putExtra(MyGiftActivity.EXTRA_USER_ID, userInfo.getUserId());
        // The gifts last given to setGiftList, or an empty list if none were.
        intent.putExtra(MyGiftActivity.EXTRA_GIFT_LIST, StringUtils.toJson(gifts));
        activity.startActivity(intent);
    }
}
