// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served by any registry).
package com.chad.library.adapter.base.entity;

/** A row that says which of the adapter's layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
