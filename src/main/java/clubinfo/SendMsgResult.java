package clubinfo;

/** The server's answer to a chat message sent in a club room. */
public class SendMsgResult {
}
