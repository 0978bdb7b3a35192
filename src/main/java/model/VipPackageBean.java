package model;

import com.dalretec.modellib.data.model.VipGoodListBean;
import com.dalretec.modellib.data.model.VipLegalRightListBean;

import java.util.List;

/** A VIP package: the goods on sale (durations and prices) and the rights it gives. */
public class VipPackageBean {

    public List<VipGoodListBean> goodList;
    public List<VipLegalRightListBean> legalRightList;
}
