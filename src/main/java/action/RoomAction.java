package action;

/** An action for the live room screen to carry out. */
public class RoomAction {
}
