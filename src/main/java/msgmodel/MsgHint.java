package msgmodel;

/** A hint for the chat input, as the server sends it. */
public class MsgHint {
}
