package action;

/** An action on a seat (mic position) of a live room. */
public class SeatAction {
}
