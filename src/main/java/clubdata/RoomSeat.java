package clubdata;

/** A seat or a join request of a club room. */
public class RoomSeat {
}
