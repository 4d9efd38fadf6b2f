/*
 * Renders delegation orders as rows in two layouts. Shared header fields are filled for every row,
 * then type-specific fields, and the MATCH layout hosts a nested MyDelegationMatchAdapter list.
 * Each row's action button is configured from the order's status text and flags, and its taps go
 * through the base adapter's child-click listener to the hosting screen.
 */
package com.fenvatro.oneroad.mine.mydelegation;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Row type TEXT shows text fields, MATCH a nested list of matches; the presenter sets the type
 * before data arrives. The layoutResId argument is ignored.
 */
public class MyDelegationAdapter extends BaseMultiItemQuickAdapter<MyDelegationBean.ResultsBean> {

	/**
	 * Both layouts must contain the shared header ids that convert sets on every row.
	 */
	public MyDelegationAdapter(int layoutResId, List<MyDelegationBean.ResultsBean> data) {
		super(data);
		addItemType(MyDelegationBean.ResultsBean.TEXT, R.layout.item_my_delegation_text);
		addItemType(MyDelegationBean.ResultsBean.MATCH, R.layout.item_my_delegation_match);
	}

	@Override
	protected void convert(BaseViewHolder helper, MyDelegationBean.ResultsBean item) {
		// The formatter is built on each bind with a fixed China locale and renders year 年 month 月
		// day 日 hours:minutes.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy 年 MM 月 dd 日 HH:mm", Locale.CHINA);
		helper.setText(R.id.tv_delegation_ordersn, "订  单  号：" + item.orderSn)
				.setText(R.id.tv_delegation_servicenumber, "客        服：" + item.workNumber)
				.setText(R.id.tv_post_time, "预约时间：" + sdf.format(item.time))
				.setText(R.id.tv_delegation_ordertype, item.orderType);
		switch (helper.getItemViewType()) {
			case MyDelegationBean.ResultsBean.TEXT:
				convertText(helper, item);
				break;
			case MyDelegationBean.ResultsBean.MATCH:
				convertMatch(helper, item);
				break;
		}
		//操作区域
		switch (item.orderType) {
			case "预约中":
				// A booking in progress (预约中) with statusIs 0 can be cancelled; any other statusIs
				// shows the order as cancelled and disables the button.
				if (item.statusIs == 0) {
					helper.setText(R.id.tv_delegation_action, "取消委托")
							.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_theme)
							.setOnClickListener(R.id.tv_delegation_action, new OnItemChildClickListener())
							.getView(R.id.tv_delegation_action).setEnabled(true);
				} else {
					helper.setText(R.id.tv_delegation_action, "已取消")
							.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_gray2)
							.getView(R.id.tv_delegation_action).setEnabled(false);
				}
				break;
			case "已带看":
			case "已签约":
				// Viewed or signed orders (已带看, 已签约) with rateFlag 0 offer rating. Otherwise the
				// button reads "rated" but stays clickable.
				if (item.rateFlag == 0) {
					helper.setText(R.id.tv_delegation_action, "评价")
							.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_orange)
							.setOnClickListener(R.id.tv_delegation_action, new OnItemChildClickListener())
							.getView(R.id.tv_delegation_action).setEnabled(true);
				} else {
					helper.setText(R.id.tv_delegation_action, "已评价")
							.setOnClickListener(R.id.tv_delegation_action, new OnItemChildClickListener())
							.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_theme)
							.getView(R.id.tv_delegation_action).setEnabled(true);
				}
				break;
			default:
				// Any other status shows the status text itself on a gray, disabled button.
				helper.setText(R.id.tv_delegation_action, item.orderType);
				helper.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_gray2);
				helper.getView(R.id.tv_delegation_action).setEnabled(false);
				break;
		}
	}

	private void convertText(BaseViewHolder helper, MyDelegationBean.ResultsBean item) {
		helper.setText(R.id.tv_delegation_type, "类        型：" + item.houseType)
				.setText(R.id.tv_delegation_zone, "区        域：" + item.l4AreaName);
	}

	private void convertMatch(BaseViewHolder helper, MyDelegationBean.ResultsBean item) {
		// Rows without matches leave the nested list untouched. The presenter marks a row MATCH
		// only when houseTypes is non-empty.
		if (item.houseTypes != null && item.houseTypes.size() > 0) {
			RecyclerView recyclerView = helper.getView(R.id.rv_delegation_match);
			MyDelegationMatchAdapter adapter = new MyDelegationMatchAdapter(item.houseTypes);
			// Set up on the first bind only, so a recycled RecyclerView keeps one divider decoration.
			if (recyclerView.getLayoutManager() == null) {
				recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
				recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.line_gray1).showLastDivider().build());
			}
			recyclerView.setAdapter(adapter);
		}
	}
}
