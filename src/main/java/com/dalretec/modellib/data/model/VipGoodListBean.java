package com.dalretec.modellib.data.model;

/** One VIP good: its duration text, price (yuan) and code; selected "1" for the chosen one. */
public class VipGoodListBean {

    public String goodsId;
    public String days;
    public String price;
    public String selected;
}
