/*
 * Binds each house type shown during map search to a row. The row shows its size in square metres,
 * its rent and rent unit, and a picture taken from the first image path under the configured image
 * domain. It also shows one of two rental-status labels.
 */
package com.fenvatro.oneroad.finding.mapfind;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.MapHouseholdBean;
import com.fenvatro.oneroad.view.MyLabelView;

import java.util.List;

/**
 * @Description 地图找房时户型列表的Adapter
 */

public class MapAdapter extends BaseQuickAdapter<MapHouseholdBean.HouseTypesBean> {

    public MapAdapter(List<MapHouseholdBean.HouseTypesBean> data) {
        super(R.layout.item_hosuedetail_hosueholder, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MapHouseholdBean.HouseTypesBean item) {
        holder.setText(R.id.tv_item_hd_size, item.size + "m²")
                .setText(R.id.tv_item_hd_rentprice, String.valueOf(item.rental))
                .setText(R.id.tv_price_unit,item.rentUnit);
        // With no images the placeholder is loaded into the view explicitly, so a recycled row
        // does not keep the previous item's picture.
        if (item.imgs.size() > 0) {
            Glide.with(mContext).load(ConfigManager.getInstance().getDomainImages() + item.imgs.get(0))
                    .placeholder(R.drawable.house_placeholder)
                    .into((ImageView) holder.getView(R.id.iv_item_hd_household));
        } else {
            Glide.with(mContext).load(R.drawable.house_placeholder)
                    .into((ImageView) holder.getView(R.id.iv_item_hd_household));
        }

        MyLabelView labelRentaled = holder.getView(R.id.mylabel_rentaled);
        MyLabelView labelNotRentaled = holder.getView(R.id.mylabel_not_rental);
        // Both labels are set on every bind because rows are reused. Only a status text equal to
        // "已出租" shows the rented label; any other status, null included, shows the not-rented
        // label.
        if ("已出租".equals(item.rentStatusString)) {
            labelNotRentaled.setVisibility(View.GONE);
            labelRentaled.setVisibility(View.VISIBLE);
        } else {
            labelNotRentaled.setVisibility(View.VISIBLE);
            labelRentaled.setVisibility(View.GONE);
        }
    }
}
