package model;

/** A record of a call: the fast match under way, with what the in-call panel says of it (its price). */
public class CallRecord {
    public String tips;
}
