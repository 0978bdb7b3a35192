package clubdata;

/** A tip shown in a club chat room, such as a link apply. */
public class ChatTip {
}
