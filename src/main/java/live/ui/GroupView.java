/*
 * Extends BaseView to show group info, its member list and errors, signal a refresh, and toggle a
 * loading state.
 */
package live.ui;

import info.TeamInfo;
import mvp.BaseView;

import java.util.List;

public interface GroupView extends BaseView {
    void showGroupInfo(TeamInfo result);

    void showGroupMembers(List<clubdata.GroupInfo> result);

    void showGroupError(String failureMsg);

    void onGroupRefresh();

    void setGroupLoading(boolean syncLoading);
}
