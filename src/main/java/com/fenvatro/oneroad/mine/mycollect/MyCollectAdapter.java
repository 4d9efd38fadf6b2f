/*
 * Binds each collected listing to a row: code and name, a price whose source and unit follow the
 * listing type, tag labels built from floor, size, type and area, and a Glide-loaded cover image.
 * Taps on the delete icon go through the base adapter's child-click listener to the hosting
 * screen.
 */
package com.fenvatro.oneroad.mine.mycollect;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.MyCollectBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean.ResultsBean> {

	private static final String TAG = MyCollectAdapter.class.getSimpleName();

	public MyCollectAdapter(int layoutResId, List<MyCollectBean.ResultsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MyCollectBean.ResultsBean item) {
		// houseTypeId 0 labels the code as a complex code (楼盘编码); any other value labels it as a
		// listing code (房源编码).
		helper.setText(R.id.tv_delegation_ordersn, (item.houseTypeId == 0 ? "楼盘编码：" : "房源编码：") + item.code)
				.setText(R.id.book_house_name_tv, item.houseName);

		// Each branch sets both visibility flags because recycled rows keep the last item's state.
		// Type 0 shows price per m² per month; other types show rental with its own unit name.
		if (item.type == 0) {
			helper.setVisible(R.id.book_housetype_type, false);
			helper.setVisible(R.id.book_house_type, true);
			helper.setText(R.id.tv_price, String.valueOf(item.price))
					.setText(R.id.tv_price_unit, "元/m²/月");
		} else {
			helper.setVisible(R.id.book_housetype_type, true);
			helper.setVisible(R.id.book_house_type, false);
			helper.setText(R.id.tv_price, String.valueOf(item.rental)).setText(R.id.tv_price_unit, item.rentalName);
		}

		//标签布局
		TagFlowLayout flowLayout = helper.getView(R.id.flowlayout_mine_label);
		List<String> tags = new ArrayList<>();

		// houseTypeFloor 3 with houseFloorNumber 5 gives "3/5层", while a houseTypeFloor of 0 or
		// less gives just "5层".
		if (item.houseTypeFloor > 0) {   //*/5层
			tags.add(item.houseTypeFloor + "/" + item.houseFloorNumber + "层");
		} else {    //5层
			tags.add(item.houseFloorNumber + "层");
		}
		if (item.houseTypeSize > 0) {
			tags.add(item.houseTypeSize + "m²");
		}
		if (!TextUtils.isEmpty(item.houseType)) {
			tags.add(item.houseType);
		}
		tags.add(item.l4AreaName + "-" + item.l5AreaName);
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// A new TagAdapter per bind replaces the old one on a recycled layout. The floor and area
		// tags are always added, so a row has at least two tags.
		TagAdapter<String> adapter = new TagAdapter<String>(tags) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) inflater.inflate(R.layout.item_mine_label, flowLayout, false);
				tv.setText(s);
				return tv;
			}
		};
		flowLayout.setAdapter(adapter);

		//图片
		ImageView imageView = helper.getView(R.id.book_img);
		Glide.with(mContext)
				.load(ConfigManager.getInstance().getDomainImages() + item.houseBaseImgUrl)
				.placeholder(R.drawable.house_placeholder)
				.error(R.drawable.house_placeholder)
				.centerCrop()
				.into(imageView);

		helper.setOnClickListener(R.id.iv_delete_collect, new OnItemChildClickListener());
	}
}
