// Stand-in for the NetEase NIM SDK's TeamService: the IM groups the app's server made (NimCloud
// keeps their members) and their members' names in a group.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.session.NimCloud;

import java.util.Set;

public class TeamService {

    /** The group, or null when there is none of that id. */
    public Team queryTeamBlock(final String teamId) {
        final Set<String> members = NimCloud.teams.get(teamId);
        if (members == null) {
            return null;
        }
        final String me = NIMClient.getService(AuthService.class).account;
        return new Team() {
            @Override
            public String getId() {
                return teamId;
            }

            @Override
            public boolean isMyTeam() {
                synchronized (members) {
                    return me != null && members.contains(me);
                }
            }
        };
    }
}
