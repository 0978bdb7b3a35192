package com.dalretec.modellib.data.model;

/** One VIP right: its icon and name, and the details a tap shows. */
public class VipLegalRightListBean {

    public String icon;
    public String title;
    public VipOpenInfoBean openInfo;
}
