package clubdata;

/** A tip shown in a club chat room, such as a link apply. */
public class ChatTip {
    /** The request's id, for the owner's answer. */
    public String applyId;

    public String userId;
    public String nickname;
    public String avatar;
    /** "vip_audio" a guest-seat link, else a voice link. */
    public String type;
    /** The seat asked for, empty for none. */
    public String seatNumber;
}
