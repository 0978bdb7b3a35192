package clubdata;

/** A row of a group's member list. */
public class GroupInfo {

    /** 0 a member, 1 the add button, 2 the remove button. */
    public int itemType;
    public String userId;
    public String nickname;
    public String avatar;
    /** "1" the owner. */
    public String role;
    public String description;
    /** Icon keys shown after the name. */
    public java.util.List<String> tags;
    /** Picked in the remove list. */
    public boolean checked;
}
