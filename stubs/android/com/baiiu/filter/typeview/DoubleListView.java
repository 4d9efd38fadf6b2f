/*
 * Replacement for the DropDownMenu filter library (not served): 
 * a list and, for an item with children, a second list of them.
 */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.util.CommonUtil;

import java.util.List;

public class DoubleListView<L, R> extends LinearLayout {

    private final ListView mLeftList;
    private final ListView mRightList;
    private SimpleTextAdapter<L> mLeftAdapter;
    private SimpleTextAdapter<R> mRightAdapter;
    private OnLeftItemClickListener<L, R> mLeftListener;
    private OnRightItemClickListener<L, R> mRightListener;
    private L mLeftItem;

    public interface OnLeftItemClickListener<L, R> {
        List<R> provideRightList(L leftItem);
    }

    public interface OnRightItemClickListener<L, R> {
        void onRightItemClick(L leftItem, R rightItem);
    }

    public DoubleListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mLeftList = new ListView(context);
        mRightList = new ListView(context);
        mLeftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mRightList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mRightList.setBackgroundColor(0xFFFFFFFF);
        addView(mLeftList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mRightList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mLeftList.setOnItemClickListener((parent, view, position, id) -> {
            mLeftItem = mLeftAdapter.getItem(position);
            List<R> children = mLeftListener == null ? null : mLeftListener.provideRightList(mLeftItem);
            if (CommonUtil.isEmpty(children)) {
                mRightList.setVisibility(GONE);
            } else {
                mRightList.setVisibility(VISIBLE);
                mRightList.clearChoices();
                mRightAdapter.setList(children);
            }
        });
        mRightList.setOnItemClickListener((parent, view, position, id) -> {
            if (mRightListener != null) {
                mRightListener.onRightItemClick(mLeftItem, mRightAdapter.getItem(position));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <L2> DoubleListView<L2, R> leftAdapter(SimpleTextAdapter<L2> adapter) {
        DoubleListView<L2, R> self = (DoubleListView<L2, R>) this;
        self.mLeftAdapter = adapter;
        mLeftList.setAdapter(adapter);
        return self;
    }

    @SuppressWarnings("unchecked")
    public <R2> DoubleListView<L, R2> rightAdapter(SimpleTextAdapter<R2> adapter) {
        DoubleListView<L, R2> self = (DoubleListView<L, R2>) this;
        self.mRightAdapter = adapter;
        mRightList.setAdapter(adapter);
        return self;
    }

    public DoubleListView<L, R> onLeftItemClickListener(OnLeftItemClickListener<L, R> listener) {
        mLeftListener = listener;
        return this;
    }

    public DoubleListView<L, R> onRightItemClickListener(OnRightItemClickListener<L, R> listener) {
        mRightListener = listener;
        return this;
    }

    public void setLeftList(List<L> list, int checkedPos) {
        mLeftAdapter.setList(list);
        mRightList.setVisibility(GONE);
        if (checkedPos >= 0) {
            mLeftList.setItemChecked(checkedPos, true);
        }
    }

    public ListView getLeftListView() {
        return mLeftList;
    }

}
