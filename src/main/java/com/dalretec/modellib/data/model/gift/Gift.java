package com.dalretec.modellib.data.model.gift;

/** A gift of the gift shop. */
public class Gift {

    public String id;
    public String name;
    /** The line under the name (its price in words, or why it cannot be sent). */
    public String desc;
    /** "multi": may be sent several at once. */
    public String sendType;
    public String giftType;
    /** "1": on sale. */
    public String status;
    /** Coins for one. */
    public int price;
    public String image;
    public String extra;

    public String getGiftId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getSendType() {
        return sendType;
    }

    public String getGiftType() {
        return giftType;
    }

    public String getStatus() {
        return status;
    }

    public int getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getExtra() {
        return extra;
    }
}
