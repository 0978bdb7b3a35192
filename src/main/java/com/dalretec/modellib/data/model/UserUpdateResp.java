package com.dalretec.modellib.data.model;

/** The server's answer to a profile update. */
public class UserUpdateResp {

    /** A red packet (coins to grab) in a room. */
    public static class Redpacket {
    }
}
