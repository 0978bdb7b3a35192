/*
 * Extends BaseView to show a RoomUser and nickname, report errors, and signal load, save, refresh
 * and close.
 */
package live.ui;

import info.RoomUser;
import mvp.BaseView;

public interface ProfileView extends BaseView {
    void showRoomUser(RoomUser result);

    void onProfileLoaded();

    void showProfileError(String error);

    void onProfileSaved();

    void onProfileRefresh();

    void showNickname(String nickname);

    void onProfileClosed();
}
