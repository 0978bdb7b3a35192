package info;

/** The server's info for sending chat messages. */
public class MsgSendInfo {
}
