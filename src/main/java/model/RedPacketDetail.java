package model;

/** One receiver of a red packet: who, when, how many coins, and whether it was the most. */
public class RedPacketDetail {

    public String nickname;
    public String avatar;
    public String time;
    public String coin;
    public int isMax;
}
