package model;

/**
 * A settings reply of the server: the do-not-disturb flags (1 = accepted, 2 = turned away) or,
 * for the teenager-mode call, its status (1 = on).
 */
public class DisturbState {

    public int acceptMsg;
    public int acceptVideo;
    public int status;

    public int getAcceptMsg() {
        return acceptMsg;
    }

    public void setAcceptMsg(int acceptMsg) {
        this.acceptMsg = acceptMsg;
    }

    public int getAcceptVideo() {
        return acceptVideo;
    }

    public void setAcceptVideo(int acceptVideo) {
        this.acceptVideo = acceptVideo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The call switch: the video-call flag (1 calls accepted, the user shows online; 2 turned
     * away), sent as the second flag of MineApi.updateDisturbState.
     */
    public int getMode() {
        return acceptVideo;
    }

    public void setMode(int mode) {
        this.acceptVideo = mode;
    }
}
