/*
 * Replacement for the DropDownMenu filter library (not served): 
 * told which row of a single list was picked.
 */
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {

    void onItemClick(T item);
}
