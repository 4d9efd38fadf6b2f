/*
 * Fills each row of the finding popup list with a house-type entry's name, using the
 * item_popup_finding layout fixed in the constructor.
 */
package com.fenvatro.oneroad.finding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.bean.SearchParamInfo;

import java.util.List;

/**
 * @Description 找房PopupWindow的Adapter
 */

public class MyPopupAdapter extends BaseQuickAdapter<SearchParamInfo.DimHtypeListBean> {

    public MyPopupAdapter(List<SearchParamInfo.DimHtypeListBean> data) {
        super(R.layout.item_popup_finding, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParamInfo.DimHtypeListBean item) {
        helper.setText(R.id.tv_finding_popup, item.htypeName);
    }
}
