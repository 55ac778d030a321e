// Stand-in for MultiItemEntity of BaseRecyclerViewAdapterHelper 2.9.x (not served). Written from
// this project's callers.
package com.chad.library.adapter.base.entity;

/**
 * An item that reports its own view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
