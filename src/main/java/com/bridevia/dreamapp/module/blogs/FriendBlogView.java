package com.bridevia.dreamapp.module.blogs;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.bridevia.dreamapp.module.home.FriendDynamicView;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import java.util.List;

import model.UserInfo2;
import utils.StringUtils;

/**
 * A profile's posts page: the user's latest posts in a grid, with the publish cell first on the
 * user's own profile.
 */
public class FriendBlogView extends FrameLayout {

    public final FriendDynamicView dynamicView;
    public UserInfo2 userInfo;
    public boolean isSelf;

    public FriendBlogView(Activity activity) {
        super(activity);
        dynamicView = new FriendDynamicView(activity);
        addView(dynamicView);
    }

    public void updateUserInfo(UserInfo2 userInfo, boolean isSelf) {
        this.userInfo = userInfo;
        this.isSelf = isSelf;
        dynamicView.setDynamicData(userInfo, isSelf);
    }

    /**
     * Back from a post's detail (request 101): the posts as the detail left them ("data").
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 101 || resultCode != Activity.RESULT_OK || data == null || userInfo == null
                || userInfo.getDynamicInfo() == null) {
            return;
        }
        List<DynamicModel> list = StringUtils.fromJsonList(data.getStringExtra("data"), DynamicModel.class);
        if (list != null) {
            userInfo.getDynamicInfo().dynamicList = list;
            dynamicView.setDynamicData(userInfo, isSelf);
        }
    }
}
