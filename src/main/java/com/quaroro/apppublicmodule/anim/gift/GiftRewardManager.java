package com.quaroro.apppublicmodule.anim.gift;

import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.HashMap;
import java.util.Map;

/**
 * Coin rewards waiting for the next send of a gift to a user: found when the gift is sent, used
 * once.
 */
public class GiftRewardManager {

    public static final GiftRewardManager instance = new GiftRewardManager();

    /** Rewards by receiver and gift id. */
    public final Map<String, GiftReward> rewards = new HashMap<>();

    public static GiftRewardManager getInstance() {
        return instance;
    }

    public GiftReward findReward(String userId, String giftId) {
        return rewards.get(userId + "_" + giftId);
    }

    public void useReward(GiftReward reward) {
        rewards.values().remove(reward);
    }
}
