package room;

/** A member of a club room, as the server sends it. */
public class MemberInfo {
}
