package info;

/** An entry of the chat message history. */
public class MsgHistory {
}
