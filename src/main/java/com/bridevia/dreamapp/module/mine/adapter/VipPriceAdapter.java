/*
 * Binds the VIP price list: days and price text for each good, with the whole cell drawn selected
 * when its selected field is "1".
 */
package com.bridevia.dreamapp.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.VipGoodListBean;
import com.quyx.dream.R;

/**
 * The VIP goods: duration and price; the one marked selected "1" is drawn selected.
 */
public class VipPriceAdapter extends BaseQuickAdapter<VipGoodListBean, BaseViewHolder> {

    public VipPriceAdapter() {
        super(R.layout.item_vip_price);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipGoodListBean item) {
        helper.setText(R.id.tv_days, item.days)
                .setText(R.id.tv_price, "￥" + item.price);
        // Setting the state both ways matters because cells are reused: a value other than "1",
        // null included, clears a selection left from an earlier item.
        helper.itemView.setSelected("1".equals(item.selected));
    }
}
