package notice;

/** A notice shown in a live room's chat. */
public class ChatNotice {
}
