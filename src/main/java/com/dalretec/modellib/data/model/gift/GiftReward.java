package com.dalretec.modellib.data.model.gift;

/** Coins won with a gift ("normal" or a prize with its own background). */
public class GiftReward {

    public String id;
    public String type;
    public String bgUrl;
    public int gold;

    public int getGold() {
        return gold;
    }
}
