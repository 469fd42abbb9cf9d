// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this build:
// a row object that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this row. */
    int getItemType();
}
