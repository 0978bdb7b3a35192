package entity;

/** A user card of the home lists. */
public class FriendInfo {
}
