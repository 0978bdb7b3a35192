/*
 * Shows profile fields as "name: value" lines, each with a copy button that puts the value on the
 * clipboard.
 */
package com.bridevia.dreamapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.quyx.dream.R;

import model.UserInfoItem;

import util.ToastUtil;

public class UserInfoAdapter extends BaseQuickAdapter<UserInfoItem, BaseViewHolder>{

    public UserInfoAdapter() {
        super(R.layout.item_user_info_data);
    }

    @Override
    public void convert(BaseViewHolder helper, final UserInfoItem item) {
        // The value is shown even when null, and then reads as "null" after the colon.
        helper.setText(R.id.info_tv, item.getName() + ": " + item.getValue());

        // The copy button is visible only when copyable is exactly "1". Hidden buttons still get a
        // listener but, being gone, cannot be tapped.
        helper.setGone(R.id.copy_tv, "1".equals(item.getCopyable()));
        helper.getView(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the value of the item captured at this bind, then confirms with a toast.
                ClipboardUtil.clipboardCopyText(mContext, item.getValue());
                ToastUtil.show("已成功复制到粘贴板");
            }
        });
    }
}
