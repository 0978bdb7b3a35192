package com.bridevia.dreamapp.module.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.quyx.dream.R;

import image.ImageLoader;

/**
 * A grid cell per post: its first picture (a video's cover) with a play mark for videos, the
 * text, the author and the praise count. The "publish" cell shows only its plus sign.
 */
public class DynamicListAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public DynamicListAdapter() {
        super(R.layout.item_dynamic_list);
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicModel item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        helper.setGone(R.id.ll_info, !item.isAddItem())
                .setGone(R.id.iv_play, !item.isAddItem() && !TextUtils.isEmpty(item.video));
        if (item.isAddItem()) {
            cover.setImageResource(R.drawable.ic_dynamic_add);
            return;
        }
        if (item.pictures != null && !item.pictures.isEmpty()) {
            ImageLoader.load(item.pictures.get(0), cover);
        } else {
            cover.setImageResource(R.drawable.bg_dynamic_cover);
        }
        helper.setText(R.id.tv_content, item.content)
                .setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_praise, String.valueOf(item.praiseCount));
        helper.getView(R.id.tv_content).setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        ImageLoader.loadAvatar(item.avatar, (ImageView) helper.getView(R.id.iv_avatar));
    }
}
