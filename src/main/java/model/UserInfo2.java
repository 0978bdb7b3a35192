package model;

/** A user's profile as the server sends it. */
public class UserInfo2 {
}
