package model;

/** The server's answer to a follow or unfollow. */
public class FollowResult {

    /** The user's coins, where this is the user's account (manager.WalletManager). */
    public int gold;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
