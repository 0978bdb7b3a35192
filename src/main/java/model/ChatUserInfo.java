package model;

/** The other user of a chat or call. */
public class ChatUserInfo {
}
