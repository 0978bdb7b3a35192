// Stand-in for the recorder library's filter list adapter (com.dalretec.record), not served by
// any registry: one row per filter, the selected one marked with a dot.
package com.dalretec.record.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quyx.dream.R;

import java.util.List;

import filters.FilterItem;

public class FiltersAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    public int selectedPosition;

    public FiltersAdapter(List<FilterItem> items) {
        super(R.layout.item_type_layout, items);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        helper.setText(R.id.tv_title, item.filterType.name());
        helper.getView(R.id.iv_point).setVisibility(
                helper.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
