package clubinfo;

/** The host of a club room. */
public class HostInfo {
    public String userId;
    public String nickname;
    public String avatar;
    public String extra;
}
