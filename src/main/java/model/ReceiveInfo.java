package model;

/** The server's update for a running fast call: the room to join and the state to hang up with. */
public class ReceiveInfo {
    public String roomName;
    public String acceptedState;
}
