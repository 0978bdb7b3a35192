/*
 * Shows up to five room-user avatars in fixed image slots, with a placeholder for users who have
 * no avatar.
 */
package com.bridevia.dreamapp.module.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindViews;

import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;

import java.util.List;

import imageloader.ImageOptions;
import image.ImageLoader;

import info.RoomUser;

/**
 * @Description 在线直播列表头像展示View
 */
public class LiveListRoomUserView extends BaseFrameView {

    /**
     * The slot order here is the order in which setHeads places users.
     */
    @BindViews({R.id.iv_head1, R.id.iv_head2, R.id.iv_head3, R.id.iv_head4, R.id.iv_head5})
    public List<ImageView> heads;

    public LiveListRoomUserView(@NonNull Context context) {
        super(context);
    }

    public LiveListRoomUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveListRoomUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout holding the five avatar image views.
     */
    @Override
    public int getViewId() {
        return R.layout.view_live_list_seat_info;
    }

    /**
     * A null or empty list returns early and leaves the slots as they were. Otherwise every slot
     * is hidden, then slot i shows user i. For example, 3 users fill slots 1 to 3 and leave 4 and
     * 5 invisible but still taking space; 7 users fill all five and the last two are ignored.
     */
    public void setHeads(List<RoomUser> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        //先隐藏
        for (int i = 0; i < heads.size(); i++) {
            heads.get(i).setVisibility(View.INVISIBLE);
        }
        //设置头像
        for (int i = 0; i < models.size() && i < heads.size(); i++) {
            RoomUser model = models.get(i);
            // A null entry or an empty avatar URL gets the placeholder drawable, but its slot is
            // still shown.
            if (null != model && !TextUtils.isEmpty(model.avatar)) {
                ImageLoader.loadWithOptions(model.avatar, heads.get(i),
                        new ImageOptions(this.getContext(), 1,ContextCompat.getColor(this.getContext(), com.jpushlib.R.color.white)));
            } else {
                ImageLoader.loadRes(R.drawable.ic_live_list_seat_none, heads.get(i));
            }
            heads.get(i).setVisibility(View.VISIBLE);
        }
    }
}
