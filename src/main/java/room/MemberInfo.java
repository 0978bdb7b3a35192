package room;

/** A member of a club room, as the server sends it. */
public class MemberInfo {

    /** The club's owner. */
    public Owner owner;
    /** All members, the owner first. */
    public java.util.List<Owner> members;

    public static class Owner {
        public String userId;
        public String nickname;
        public String avatar;
    }
}
