package action;

/** Posted on the event bus when the user closes the greet-many dialog. */
public class CloseEvent {
}
