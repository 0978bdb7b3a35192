package model;

import java.util.List;

/**
 * The server's record of an ended call: its length (s), the coins it cost, and users to call next.
 */
public class CallEndInfo {
    public int callTime;
    public int coin;
    public List<CallEndUser> users;
}
