package com.dalretec.modellib.data.model;

import java.util.List;

import model.VipPackageBean;

/**
 * The VIP center's data: the user's VIP state and the packages on sale.
 */
public class VipBuyNoInfo {

    public UserinfoBean userinfo;
    public List<VipPackageBean> packageList;

    public static class UserinfoBean {
        public String avatar;
        public String nickname;
        /** "1" while the user is a VIP. */
        public String isVip;
        public IconInfo vipIcon;
        /** The VIP's end date, or an invitation to buy. */
        public String tip;
    }
}
