/*
 * Binds each result of a topic-houses response into an item_topichouses row: a cover image loaded
 * with Glide, plus text for the name, area, price and rent unit.
 */
package com.fenvatro.oneroad.home.housetopic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.TopicHousesResponse;

import java.util.List;

public class HouseTopicAdapter extends BaseQuickAdapter<TopicHousesResponse.ResultsBean> {

    /**
     * Context from the constructor, kept for Glide's with() call in convert.
     */
    private Context mContext;

    public HouseTopicAdapter(Context context, List<TopicHousesResponse.ResultsBean> data) {
        super(R.layout.item_topichouses, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, TopicHousesResponse.ResultsBean houses) {

        Glide.with(mContext)
                .load(ConfigManager.getInstance().getDomainImages() + houses.houseBaseImgUrl)
                .centerCrop()
                .placeholder(R.drawable.house_placeholder)
                .into((ImageView) helper.getView(R.id.iv_topichouse_picture));

        helper.setText(R.id.tv_topichouse_title, houses.houseName);
        // The area text joins the two area names with " - ", so names A and B give "A - B".
        helper.setText(R.id.tv_topichouse_site, houses.l4AreaName + " - " + houses.l5AreaName);
        // Appending "" turns the price into its string form for setText.
        helper.setText(R.id.tv_topichouse_rent, houses.price + "");
        helper.setText(R.id.tv_topichouse_rentUnit, houses.rentUnit + "起");

    }
}
