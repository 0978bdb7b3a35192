/*
 * Shows the camera's filters as a horizontal row in a focusable popup with a dim backdrop, one
 * entry per MagicFilterType value. Taps go through the adapter to whatever listener was set, and
 * show places the row at the bottom of the anchor's window.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.record.adapter.FiltersAdapter;
import com.dalretec.record.gpufilter.helper.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

import filters.FilterItem;

/**
 * A row of the camera's filters shown above the bottom bar; a tap goes to the listener.
 */
public class FilterMenu {
    public final PopupWindow popup;
    public final FiltersAdapter adapter;

    public FilterMenu(Context context) {
        List<FilterItem> items = new ArrayList<>();
        // values() keeps declaration order, so each row's position equals its filter's ordinal.
        for (MagicFilterType type : MagicFilterType.values()) {
            items.add(new FilterItem(type));
        }
        adapter = new FiltersAdapter(items);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Black at alpha 160 of 255, about 63% opaque.
        popup.setBackgroundDrawable(new ColorDrawable(Color.argb(160, 0, 0, 0)));
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void show(View anchor) {
        // With Gravity.BOTTOM the y offset counts upward, so the row sits just above a bar as tall
        // as the anchor. An anchor not yet laid out has height 0 and puts the row at the very
        // bottom.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }
}
