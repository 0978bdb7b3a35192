/*
 * Extends BaseView with separate methods for the muted and unmuted MsgUserInfo lists.
 */
package live.ui;

import com.dalretec.modellib.data.model.MsgUserInfo;

import mvp.BaseView;

import java.util.List;

public interface MuteListView extends BaseView {
    void showMutedUsers(List<MsgUserInfo> result);

    void showUnmutedUsers(List<MsgUserInfo> result);
}
