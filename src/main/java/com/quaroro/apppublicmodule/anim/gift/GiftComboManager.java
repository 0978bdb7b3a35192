package com.quaroro.apppublicmodule.anim.gift;

import com.dalretec.modellib.data.model.ChatShellInfo;
import com.quaroro.apppublicmodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import combo.GiftComboInfo;

/**
 * The gift banners' shared state: the layouts that show arriving gifts, the running combos, the
 * shells waiting to be shown with a gift, and the art of each combo size.
 */
public class GiftComboManager {

    public interface Listener {
        void addGift(GiftComboInfo info);
    }

    public static final GiftComboManager instance = new GiftComboManager();

    public final List<Listener> listeners = new ArrayList<>();
    /** The running combos by combo key: the count each has reached. */
    public final Map<String, GiftComboInfo> combos = new HashMap<>();
    /** Shells to show with a gift, by shell key. */
    public final Map<String, ChatShellInfo> shells = new HashMap<>();

    public static GiftComboManager getInstance() {
        return instance;
    }

    public void registerListener(Listener listener, boolean register) {
        if (register) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * An arriving gift: a send of the running combo raises its count; the gift (and its shell,
     * may be null) goes to the layouts.
     */
    public void showGift(GiftComboInfo info, ChatShellInfo shell) {
        GiftComboInfo running = combos.get(getComboKey(info));
        info.newComboBaseNum = (running != null ? running.newComboBaseNum : 0) + info.num;
        info.startCount = running != null ? running.newComboBaseNum : 1;
        combos.put(getComboKey(info), info);
        if (shell != null) {
            shells.put(getShellKey(info), shell);
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.addGift(info);
        }
    }

    public void onAnimFinished(GiftComboInfo info) {
        removeCombo(info);
    }

    public void removeCombo(GiftComboInfo info) {
        if (info != null && combos.get(getComboKey(info)) == info) {
            combos.remove(getComboKey(info));
        }
    }

    public ChatShellInfo getShellInfo(String key) {
        return shells.get(key);
    }

    public void removeShellInfo(String key) {
        shells.remove(key);
    }

    /** The same sender and gift. */
    public static String getComboKey(GiftComboInfo info) {
        return info.userId + "_" + info.giftId;
    }

    public static String getShellKey(GiftComboInfo info) {
        return getComboKey(info) + "_" + info.newComboBaseNum;
    }

    public static boolean isSameItem(GiftComboInfo a, GiftComboInfo b) {
        return a != null && b != null && getShellKey(a).equals(getShellKey(b));
    }

    public static boolean isSameCombo(GiftComboInfo a, GiftComboInfo b) {
        return a != null && b != null && getComboKey(a).equals(getComboKey(b));
    }

    /** The light sweep of big combos. */
    public static int getEffectRes(int combo) {
        return combo >= 1314 ? R.drawable.ic_gift_effect_big : R.drawable.ic_gift_effect;
    }

    /** The SVGA asset played for combos of 520 and more. */
    public static String getComboSvga(int combo) {
        return combo >= 1314 ? "combo_1314.svga" : "combo_520.svga";
    }

    public static int getComboBgRes(int combo) {
        return combo >= 520 ? R.drawable.bg_gift_combo_big : R.drawable.bg_gift_combo;
    }

    public static int getShellBgRes(int combo) {
        return combo >= 520 ? R.drawable.bg_gift_combo_big : R.drawable.bg_gift_combo;
    }
}
