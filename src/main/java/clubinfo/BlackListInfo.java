package clubinfo;

/** The black-list state of a user in a club chat room. */
public class BlackListInfo {

    public String userId;
    /** Whether the user is on the black list now. */
    public boolean blocked;
}
