/*
 * Replacement for the item type holder of the BaseRecyclerViewAdapterHelper library (not served):
 * only the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base.entity;

public class MultiItemEntity {

    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
