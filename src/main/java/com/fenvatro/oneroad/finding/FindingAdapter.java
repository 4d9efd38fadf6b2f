/*
 * Binds each house search result to a list row: tapping the row opens the house detail screen for
 * its houseId, the picture is loaded from a full or domain-relative URL, and the name,
 * available-room count, lowest price and house type are written into their text views. Every call
 * to convert sets all of the row's image and text views again, so a recycled row never keeps a
 * previous house's values.
 */
package com.fenvatro.oneroad.finding;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.util.CheckUtils;
import com.fenvatro.oneroad.util.UIUtils;

import java.util.List;

/**
 * @Description 找房Adapter
 */

public class FindingAdapter extends BaseQuickAdapter<HouseSearchResultBean.HouseListBean> {

    public FindingAdapter(int layoutResId, List<HouseSearchResultBean.HouseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HouseSearchResultBean.HouseListBean data) {
        holder.itemView.setOnClickListener(view -> HouseDetailActivity.start(mContext, data.houseId));
        // With an empty image URL the placeholder replaces a recycled row's picture.
        if (!TextUtils.isEmpty(data.houseBaseImgUrl)) {
            String imgBaseUrl = ConfigManager.getInstance().getDomainImages();
            // A URL containing "http" is used unchanged; any other value is treated as a path and
            // appended to the configured image domain, so "/a.jpg" becomes the domain followed by
            // "/a.jpg".
            UIUtils.bindImg((ImageView) holder.itemView.findViewById(R.id.find_house_img),
                    data.houseBaseImgUrl.contains("http") ? data.houseBaseImgUrl : (imgBaseUrl + data.houseBaseImgUrl));
        } else {
            UIUtils.bindImg((ImageView) holder.itemView.findViewById(R.id.find_house_img), null);
        }
        UIUtils.bindTextWithInvisible((TextView) holder.itemView.findViewById(R.id.find_house_name), data.houseName);
        UIUtils.bindTextWithInvisible((TextView) holder.itemView.findViewById(R.id.find_house_count), "可租房源:" + data.houseTypeCount);
        // The price is turned into a string before the zero check; a zero minimum price gives
        // empty text, otherwise the number is drawn bold in orange and followed by its unit text.
        UIUtils.bindTextWithInvisible((TextView) holder.itemView.findViewById(R.id.find_house_price),
                Html.fromHtml(CheckUtils.isZero(data.minHousePrice + "") ? "" : ("<font color='#ff940a'><b>" + data.minHousePrice + "</b></font>" + data.priceUnit)));
        UIUtils.bindTextWithGone((TextView) holder.itemView.findViewById(R.id.find_house_type), data.htypeName);
    }
}
