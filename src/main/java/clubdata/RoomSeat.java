package clubdata;

/** A seat or a join request of a club room. */
public class RoomSeat {

    public String userId;
    public String nickname;
    public String avatar;
    /** The request's text. */
    public String content;
    /** "0" waiting, "1" accepted, "2" refused. */
    public String status;
    /** Icon keys shown after the name. */
    public java.util.List<String> tags;
}
