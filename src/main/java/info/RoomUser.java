package info;

/** A user of a room, as shown on a profile card. */
public class RoomUser {

    public String avatar;
}
