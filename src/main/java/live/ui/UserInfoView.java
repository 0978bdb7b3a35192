/*
 * Extends BaseView to show a FriendInfo list or an error string.
 */
package live.ui;

import entity.FriendInfo;
import mvp.BaseView;

import java.util.List;

public interface UserInfoView extends BaseView {
    void showUsers(List<FriendInfo> result);

    void showUserError(String error);
}
