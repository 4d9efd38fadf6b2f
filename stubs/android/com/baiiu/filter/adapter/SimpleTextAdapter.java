/*
 * Replacement for the DropDownMenu filter library (not served): 
 * a list of texts, one checkable row each.
 */
package com.baiiu.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleTextAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mList;

    public SimpleTextAdapter(List<T> list, Context context) {
        mList = list == null ? new ArrayList<T>() : list;
        mContext = context;
    }

    public abstract String provideText(T item);

    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView row = (FilterCheckedTextView) convertView;
        if (row == null) {
            row = new FilterCheckedTextView(mContext);
            initCheckedTextView(row);
        }
        row.setText(provideText(getItem(position)));
        return row;
    }
}
