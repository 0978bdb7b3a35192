package model;

/**
 * The notification choices kept on the phone, per account: ring and vibrate for messages and
 * calls, and the floating message window.
 */
public class NotifyOptions {

    public boolean ringMsg = true;
    public boolean vibrateMsg = true;
    public boolean ringCall = true;
    public boolean vibrateCall = true;
    public boolean msgFloat = true;
}
