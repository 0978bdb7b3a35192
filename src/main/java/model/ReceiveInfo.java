package model;

/** The server's update for a running fast call. */
public class ReceiveInfo {
}
