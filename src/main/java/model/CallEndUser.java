package model;

/**
 * A user recommended on the call's end screen: card texts, picture and clip.
 */
public class CallEndUser {
    public String userId;
    public String nick;
    public String avatar;
    public String videoUrl;
    public String online;
    public String price;
    public String city;
}
