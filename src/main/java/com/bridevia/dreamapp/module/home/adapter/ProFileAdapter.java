/*
 * Binds each profile entry to one line of text of the form title:value.
 */
package com.bridevia.dreamapp.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.UserProfile;

public class ProFileAdapter extends BaseQuickAdapter<UserProfile, BaseViewHolder> {

    public ProFileAdapter() {
        super(R.layout.item_user_profile);
    }

    @Override
    public void convert(BaseViewHolder helper, UserProfile item) {
        // A null title or value appears as the text null, because of string concatenation.
        helper.setText(R.id.profile_tv, item.getTitle() + ":" + item.getValue());
    }
}
