/*
 * Binds each house type in a house's detail into a row. A row shows size, rent and unit text, up
 * to three attribute labels, and either the first image or a placeholder. It also shows one of two
 * rent-status labels and a divider that is hidden on the last row. Each branch sets both the shown
 * and the hidden state, because rows are recycled and a stale state would otherwise carry over.
 */
package com.fenvatro.oneroad.housedetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.view.MyLabelView;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class HouseDetailAdapter extends BaseQuickAdapter<HouseDetailBean.HouseTypesBean> {

    public HouseDetailAdapter(List<HouseDetailBean.HouseTypesBean> data) {
        // Each house type gets its own row in this item layout.
        super(R.layout.item_hosuedetail_hosueholder, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HouseDetailBean.HouseTypesBean houseTypesBean) {

        // The size gets a "m²" suffix, so 50 becomes "50m²". The rental is turned into a string
        // with String.valueOf.
        helper.setText(R.id.tv_item_hd_size, houseTypesBean.size + "m²")
                .setText(R.id.tv_item_hd_rentprice, String.valueOf(houseTypesBean.rental))
                .setText(R.id.tv_price_unit, houseTypesBean.rentUnit);

        // Labels are only set for non-empty values, after a recycled view's labels are cleared.
        helper.setText(R.id.tv_item_hd_high, "").setText(R.id.tv_item_hd_worknumber, "").setText(R.id.tv_item_hd_decorate, "");
        if(null != houseTypesBean.attributes){

            if(!TextUtils.isEmpty(houseTypesBean.attributes.floorName)){
                ((LabelView) helper.getView(R.id.tv_item_hd_high)).setText(houseTypesBean.attributes.floorName);
            }

            if(!TextUtils.isEmpty(houseTypesBean.attributes.station)){
                ((LabelView) helper.getView(R.id.tv_item_hd_worknumber)).setText("工位：" + houseTypesBean.attributes.station);
            }

            // The decoration check reads houseTypesBean itself, not attributes, yet it is only
            // reached when attributes is non-null.
            if(!TextUtils.isEmpty(houseTypesBean.decorationName)){
                ((LabelView) helper.getView(R.id.tv_item_hd_decorate)).setText(houseTypesBean.decorationName);
            }

        }

        // Only the first image is shown, and only when the list has one and it is non-empty.
        // Otherwise the placeholder itself is loaded, which replaces any image a recycled row
        // still held.
        if(houseTypesBean.imgs.size() > 0 && !TextUtils.isEmpty(houseTypesBean.imgs.get(0))) {
            Glide.with(mContext)
                    .load(ConfigManager.getInstance().getDomainImages() + houseTypesBean.imgs.get(0))
                    .placeholder(R.drawable.house_placeholder)
                    .into((ImageView) helper.getView(R.id.iv_item_hd_household));
        }else{
            Glide.with(mContext)
                    .load(R.drawable.house_placeholder)
                    .into((ImageView) helper.getView(R.id.iv_item_hd_household));
        }
        MyLabelView labelRentaled = helper.getView(R.id.mylabel_rentaled);
        MyLabelView labelNotRentaled = helper.getView(R.id.mylabel_not_rental);
        // Exactly one of the two rent labels is visible. The rented label shows when
        // rentStatusString equals the fixed status text, and the other shows for any other value,
        // null included, since equals is called on the literal.
        if("已出租".equals(houseTypesBean.rentStatusString)){
            labelNotRentaled.setVisibility(View.GONE);
            labelRentaled.setVisibility(View.VISIBLE);
        }else {
            labelNotRentaled.setVisibility(View.VISIBLE);
            labelRentaled.setVisibility(View.GONE);
        }

        // Hides the divider on the last row only, so a recycled view shows it again.
        helper.setVisible(R.id.view_line, helper.getAdapterPosition() != getData().size() - 1);

    }
}
