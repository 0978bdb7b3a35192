package action;

/** An action for the host's live session screen to carry out. */
public class SessionAction {
}
