/*
 * Extends BaseView to show a list of MsgUserInfo followers or an error message string.
 */
package live.ui;

import com.dalretec.modellib.data.model.MsgUserInfo;

import mvp.BaseView;

import java.util.List;

public interface FollowerListView extends BaseView {
    void showFollowers(List<MsgUserInfo> result);

    void showFollowError(String error);
}
