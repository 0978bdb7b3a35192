package msgmodel;

/** A hint for the chat input, as the server sends it. */
public class MsgHint {

    /** The input box's hint and what goes with it. */
    public String hint;
    public String hintExtra;
}
