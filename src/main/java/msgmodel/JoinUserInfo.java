package msgmodel;

/** The user a club join animation shows. */
public class JoinUserInfo {
    public String userId;
    public String nickname;
    public String primaryLevel;
    public String secondaryLevel;
    public int userType;
}
