package com.dalretec.modellib.data.model.live;

/** The server's answer with a live room. */
public class LiveRoomResult {

    /** The room part of the answer. */
    public static class LiveRoomInfo {
    }
}
