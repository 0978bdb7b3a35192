package clubinfo;

/** The server's answer to a chat message sent in a club room. */
public class SendMsgResult {

    /** The room's host after this message, if any. */
    public HostInfo host;
    /** The sender's club level. */
    public LevelInfo levelInfo;

    public static class LevelInfo {
        /** Key of the level icon in the icon repository. */
        public String iconKey;
        public String score;
    }
}
