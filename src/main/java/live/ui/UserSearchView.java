/*
 * Extends BaseView with one method that shows search results as a FriendInfo list.
 */
package live.ui;

import entity.FriendInfo;
import mvp.BaseView;

import java.util.List;

public interface UserSearchView extends BaseView {
    void showSearchResult(List<FriendInfo> users);
}
