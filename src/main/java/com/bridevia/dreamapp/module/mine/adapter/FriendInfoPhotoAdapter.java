package com.bridevia.dreamapp.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import ga.UserPhoto;
import image.ImageLoader;

/**
 * A row of profile photos; on the own profile (isMe) a photo without a picture is the entry to
 * the album and shows the add sign.
 */
public class FriendInfoPhotoAdapter extends BaseQuickAdapter<UserPhoto, BaseViewHolder> {

    public final boolean isMe;
    public final int sex;

    public FriendInfoPhotoAdapter(boolean isMe, int sex) {
        super(R.layout.item_manage_photo);
        this.isMe = isMe;
        this.sex = sex;
    }

    @Override
    public void convert(BaseViewHolder helper, UserPhoto item) {
        ImageView photo = helper.getView(R.id.iv_manage_photo);
        if (isMe && TextUtils.isEmpty(item.getUrl())) {
            photo.setImageResource(R.drawable.ic_photo_add);
        } else {
            ImageLoader.load(item.getUrl(), photo);
        }
    }
}
