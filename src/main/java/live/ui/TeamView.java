/*
 * Extends BaseView with a team-change method and one that shows a MemberInfo.
 */
package live.ui;

import com.netease.nimlib.sdk.team.model.Team;

import room.MemberInfo;
import mvp.BaseView;

public interface TeamView extends BaseView {
    void onTeamChanged(Team team);

    void showTeamMember(MemberInfo data);
}
