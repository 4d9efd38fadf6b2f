/*
 * Shows search-history strings as a list, one item_house_history row each.
 */
package com.fenvatro.oneroad.finding.searchhouse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;

import java.util.List;

public class MyHistoryAdapter extends BaseQuickAdapter<String> {

    public MyHistoryAdapter(List<String> data) {
        super(R.layout.item_house_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        // Each row's tv_search_history gets the string for its position unchanged.
        holder.setText(R.id.tv_search_history, data);
    }
}
