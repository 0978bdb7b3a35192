package com.dalretec.modellib.data.model;

/** The info needed to join a call's room. */
public class JoinInfo {

    /** The two sides' intimacy, shown while the call rings. */
    public Intimacy intimacy;
    /** What the called side earns, as HTML; empty for none. */
    public String incomeTips;
    /** Lines shown in turn while the call rings. */
    public java.util.List<String> tips;

    public static class Intimacy {
        public int value;
    }
}
