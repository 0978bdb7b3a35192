package model;

/** The server's answer to a follow or unfollow. */
public class FollowResult {
}
