/*
 * Replacement for the DropDownMenu filter library (not served): 
 * one list; a tap checks the row and reports its item.
 */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;

import java.util.List;

public class SingleListView<T> extends ListView {

    private SimpleTextAdapter<T> mAdapter;
    private OnFilterItemClickListener<T> mListener;

    public SingleListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setBackgroundColor(0xFFFFFFFF);
        setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(mAdapter.getItem(position));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <D> SingleListView<D> adapter(SimpleTextAdapter<D> adapter) {
        SingleListView<D> self = (SingleListView<D>) this;
        self.mAdapter = adapter;
        setAdapter(adapter);
        return self;
    }

    public SingleListView<T> onItemClick(OnFilterItemClickListener<T> listener) {
        mListener = listener;
        return this;
    }

    public void setList(List<T> list, int checkedPos) {
        mAdapter.setList(list);
        if (checkedPos >= 0) {
            setItemChecked(checkedPos, true);
        }
    }
}
