package call;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;

import java.util.HashSet;
import java.util.Set;

/**
 * The state of calls across screens: whether a new call may ring this user, the last fast-match
 * invite that came, and the channels whose calls have ended (an invite to one of them is stale).
 */
public class CallManager {

    private static final CallManager instance = new CallManager();

    public static CallManager instance() {
        return instance;
    }

    /** True while no call is under way (a new one may ring). */
    public boolean callingFlag = true;
    public FastVideoInviteMsg inviteMsg;
    public final Set<String> endedChannels = new HashSet<>();

    public void setCallingFlag(boolean callingFlag) {
        this.callingFlag = callingFlag;
    }

    public boolean isChannelExpired(String channelId) {
        return channelId == null || endedChannels.contains(channelId);
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public void setInviteMsg(FastVideoInviteMsg inviteMsg) {
        this.inviteMsg = inviteMsg;
    }

    /** The call of the channel ended: the channel and the invite that led to it are stale from now on. */
    public void endChannel(String channelId) {
        endedChannels.add(channelId);
        if (inviteMsg != null) {
            endedChannels.add(inviteMsg.channelid);
            inviteMsg = null;
        }
    }
}
