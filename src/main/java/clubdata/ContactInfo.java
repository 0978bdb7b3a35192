package clubdata;

/** A row of the contact list. */
public class ContactInfo {

    public String roomId;
    public String name;
    public String avatar;
    public String intro;
    public String lastMessage;
    public int unreadCount;
    /** Time of the last message in ms, 0 for none. */
    public long time;
}
