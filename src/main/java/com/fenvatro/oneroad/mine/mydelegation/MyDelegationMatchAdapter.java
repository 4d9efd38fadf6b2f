/*
 * Lists the properties matched to one delegation. Each row shows its match number, name, type,
 * size and a "view listing" link, and tapping a row opens HouseholdActivity for that house and
 * house type.
 */
package com.fenvatro.oneroad.mine.mydelegation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.housedetail.household.HouseholdActivity;

import java.util.List;

public class MyDelegationMatchAdapter extends BaseQuickAdapter<MyDelegationBean.ResultsBean.HouseTypesBean> {

	public MyDelegationMatchAdapter(List<MyDelegationBean.ResultsBean.HouseTypesBean> houseTypes) {
		super(R.layout.item_delegation_match, houseTypes);
	}

	@Override
	protected void convert(BaseViewHolder helper, MyDelegationBean.ResultsBean.HouseTypesBean item) {
		// The label uses layout position plus one, so the first row reads "匹配 1：".
		helper.setText(R.id.tv_delegation_match, "匹配 " + (helper.getLayoutPosition() + 1) + "：")
				.setText(R.id.tv_delegation_housename, item.houseName)
				.setText(R.id.tv_delegation_type, "类型：" + item.houseTypeName)
				.setText(R.id.tv_delegation_size, "面   积：" + item.size + "m²")
				.setText(R.id.tv_delegation_floor, "查看房源")
				.setTextColor(R.id.tv_delegation_floor, mContext.getResources().getColor(R.color.theme_blue));
		// The row listener is replaced on each bind, so a recycled row always opens its current
		// item.
		helper.itemView.setOnClickListener(v -> {
			HouseholdActivity.start(mContext, item.houseId, item.houseTypeId);
		});
	}
}
