/*
 * Grid adapter for gift records that draws each gift's icon and a name-and-count label. Two flags
 * shape it. fixedSize switches the cell from 54 dp to a width computed from the screen.
 * limitedCount caps the number of items shown at three.
 */
package com.bridevia.dreamapp.module.home;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import app.AppContext;

import model.GiftRecord;

import image.ImageLoader;
import util.ScreenUtils;

import display.ScreenUtil;

public class MyGiftListAdapter extends BaseQuickAdapter<GiftRecord, BaseViewHolder> {
  public boolean fixedSize;
  public int itemSize;
  public boolean limitedCount;

  public MyGiftListAdapter() {
    super(R.layout.list_item_mygift);
    // Cell size for three columns with four gaps; for example, a 1080 px screen with a 30 px gap
    // gives (1080 - 120) / 3 = 320 px.
    itemSize = (ScreenUtils.screenWidth - AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 4) / 3;
    limitedCount = true;
  }

  public MyGiftListAdapter(boolean fixedSize, boolean limitedCount) {
    super(R.layout.list_item_mygift);
    this.fixedSize = fixedSize;
    this.limitedCount = limitedCount;
    itemSize = (ScreenUtils.screenWidth - AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * 4) / 3;
  }

  @Override
  public void convert(BaseViewHolder helper, GiftRecord item) {
    ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
    int size = ScreenUtil.dp2px(mContext, 54);
    if (fixedSize) {
      size = itemSize;
    }
    params.width = size;
    params.height = size;
    helper.itemView.setLayoutParams(params);
    ImageView giftIv = helper.getView(R.id.iv_gift);
    ImageLoader.load(item.icon, giftIv);
    // For example, name "Rose" with count 3 gives "Rose X 3", and the red span runs from index 4
    // to 8.
    String giftNameSum = String.format ("%s X %s", item.name, item.count);
    SpannableString spannableString = new SpannableString(giftNameSum);
    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
    // Highlight the " X count" part after the gift name
    spannableString.setSpan(span, item.name.length(), giftNameSum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    helper.setText(R.id.tv_name_sum, spannableString);
    // setGone ties the label's visibility to fixedSize.
    helper.setGone(R.id.tv_name_sum, fixedSize);
  }

  @Override
  public int getItemCount() {
    // With the cap on, 10 records still show as 3 items, while the data list itself keeps all 10.
    if (limitedCount) {
      return Math.min(super.getItemCount(), 3);
    } else {
      return super.getItemCount();
    }
  }
}
