package listitem;

/** A row of the home friend list. */
public class FriendItem {
}
