package combo;

import com.dalretec.modellib.data.model.gift.GiftReward;

/**
 * One gift banner: who sent which gift, how many (num), and where a running combo's count stands.
 */
public class GiftComboInfo {

    /** The sender. */
    public String userId;
    public String avatar;
    public String nickname;
    /** The receiver's name. */
    public String targetName;
    public String giftId;
    public String giftName;
    public String giftIcon;
    /** How many of the gift this send has; for a combo, the count it reaches. */
    public int num;
    /** The count a combo banner counts up from. */
    public int startCount;
    /** The count the combo has reached so far (never shown going back). */
    public int newComboBaseNum;
    public int start;
    /** The combo was ended by its sender. */
    public boolean ended;
    public GiftReward reward;
    /** The server's settings of this combo (not read by the banners). */
    public String comboConfig;
}
