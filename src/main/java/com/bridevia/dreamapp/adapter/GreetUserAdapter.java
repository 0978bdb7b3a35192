/*
 * Binds greeting candidates into square grid cells. Each cell is resized to one shared side length
 * and shows the user's avatar and nickname. A check icon shows the selection state, and its clicks
 * go to the adapter's child click listener.
 */
package com.bridevia.dreamapp.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import model.GreetItem;

import util.ScreenUtils;

import image.ImageLoader;

public class GreetUserAdapter extends BaseQuickAdapter<GreetItem, BaseViewHolder> {

    /**
     * 每项宽高：屏宽减去130dp后三等分
     */
    public int itemSize= (ScreenUtils.screenWidth - ScreenUtils.dp2px(130f))/3;

    public GreetUserAdapter() {
        super(R.layout.item_greet_user);
    }

    @Override
    public void convert(BaseViewHolder helper, GreetItem item) {
        // A null item or null user returns before anything is set, so a recycled cell keeps what
        // its previous binding showed.
        if (item==null||item.user==null)return;

        ImageView head = helper.getView(R.id.iv_head);

        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_greet).getLayoutParams();
        // Width and height both get itemSize, which keeps every cell square whatever size the
        // layout declares.
        layoutParams.width=layoutParams.height=itemSize;

        ImageLoader.load(item.user.avatar,head);
        helper.setText(R.id.tv_nick,item.user.nickname);

        // A checked item shows ic_greet_n and an unchecked one shows ic_greet_p. Registering
        // iv_check sends its taps to the adapter's child click listener rather than the item
        // click.
        helper.addOnClickListener(R.id.iv_check).setImageResource(R.id.iv_check,item.checked ? R.drawable.ic_greet_n : R.drawable.ic_greet_p);
    }
}
