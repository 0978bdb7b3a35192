package model;

/** Extra data sent with a page of the friend list. */
public class FriendListExtra {
}
