/*
 * Holds the part of a shop gift that a gift message carries. fromGift copies it from a Gift, and
 * extra is set apart through setExtra.
 */
package com.dalretec.modellib.data.model.gift;

/** The gift as a gift message carries it. */
public class GiftInMsg {

    public String giftId;
    public String name;
    public String image;
    public int price;
    public String sendType;
    public String extra;

    public static GiftInMsg fromGift(Gift gift) {
        GiftInMsg inMsg = new GiftInMsg();
        inMsg.giftId = gift.getGiftId();
        inMsg.name = gift.getName();
        inMsg.image = gift.getImage();
        inMsg.price = gift.getPrice();
        inMsg.sendType = gift.getSendType();
        // Extra is not copied from the gift and stays null until setExtra is called; the gift's
        // desc, status and giftType are left out.
        return inMsg;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public String getSendType() {
        return sendType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
