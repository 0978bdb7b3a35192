package com.dalretec.modellib.data.model;

/** The server's answer to a profile update. */
public class UserUpdateResp {

    /** Where the main screen opens after the profile is completed; may be null. */
    public String target;

    /** A notice against fraud to show first; shown when its status is "1". */
    public AntiFraud antiFraud;

    public static class AntiFraud {
        public String status;
        public String title;
        public String iconUrl;
        public String content;
        public String tip;
        public String tipColor;
        /** Seconds before the notice can be closed. */
        public int time;
    }

    /** A red packet (coins to grab) in a room. */
    public static class Redpacket {
    }
}
