package model;

/** A record of a call. */
public class CallRecord {
}
