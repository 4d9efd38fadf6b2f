/*
 * Binds one house per row for an order that has already been evaluated, reusing the unevaluated
 * order row layout. Each row writes the house details, loads the house image through Glide and,
 * when the row carries an evaluation, shows its text and three scores in a form the user cannot
 * edit.
 */
package com.fenvatro.oneroad.mine.evaluate.evaluatedorder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.EvaluatedOrderInfoBean;
import com.fenvatro.oneroad.view.RatingBar;

import java.util.List;

@SuppressWarnings("all")
public class EvaluatedOrderAdapter extends BaseQuickAdapter<MyEvaluatedOrderInfo> {

    /**
     * Set once in the constructor and never read by the shown methods.
     */
    private final String orderSn;

    private final String orderType;

    public EvaluatedOrderAdapter(List<MyEvaluatedOrderInfo> data, String orderSn, String orderType) {
        super(R.layout.item_unevaluate_order, data);
        this.orderSn = orderSn;
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyEvaluatedOrderInfo data) {
        initView(holder, data);
    }

    private void initView(BaseViewHolder holder, MyEvaluatedOrderInfo data) {
        EvaluatedOrderInfoBean.HouseTypesBean houseType = data.houseType;
        // The label counts from one, so the row at adapter position 0 reads "房源1：".
        holder.setText(R.id.tv_house_name, houseType.houseName)
                .setText(R.id.tv_house_number, "房源" + (holder.getAdapterPosition() + 1) + "：")
                .setText(R.id.tv_price, houseType.rental + "")
                .setText(R.id.tv_rental_unit, houseType.rentUnit)
                .setText(R.id.tv_house_type, houseType.houseTypeName)
                .setText(R.id.tv_house_size, houseType.size + "m²")
                .setText(R.id.tv_house_floor, houseType.currentFloor + "/" + houseType.totalFloor + "层");

        // Without an evaluation the rating block is hidden; a row with one shows it again.
        if (data.houseEvaluated != null) {
            holder.setVisible(R.id.ll_rating, true);
            // The evaluation text goes into an input view that is then disabled, so it shows the
            // saved content read-only.
            holder.setText(R.id.et_evaluate_content, data.houseEvaluated.houseContent)
                    .getView(R.id.et_evaluate_content).setEnabled(false);
            initRatingBar(holder, data);
        } else {
            holder.setVisible(R.id.ll_rating, false);
        }

        // The image URL is the configured image domain followed by houseImg; the placeholder shows
        // until loading ends.
        Glide.with(mContext)
                .load(ConfigManager.getInstance().getDomainImages() + houseType.houseImg)
                .centerCrop()
                .placeholder(R.drawable.house_placeholder)
                .into((ImageView) holder.getView(R.id.iv_house));
    }

    /**
     * Each bar gets one saved score in order: houseScore1 to work environment, 2 to surroundings,
     * 3 to property service; disabling and turning off click rating keeps them display-only.
     */
    private void initRatingBar(BaseViewHolder holder, MyEvaluatedOrderInfo data) {
        RatingBar workEnvRatingBar = holder.getView(R.id.work_env_point);
        RatingBar aroundEnvRatingBar = holder.getView(R.id.around_env_point);
        RatingBar propertyServicesRatingBar = holder.getView(R.id.property_services_point);
        workEnvRatingBar.setCount(data.houseEvaluated.houseScore1);
        aroundEnvRatingBar.setCount(data.houseEvaluated.houseScore2);
        propertyServicesRatingBar.setCount(data.houseEvaluated.houseScore3);
        workEnvRatingBar.setEnabled(false);
        aroundEnvRatingBar.setEnabled(false);
        propertyServicesRatingBar.setEnabled(false);
        workEnvRatingBar.setClickRating(false);
        aroundEnvRatingBar.setClickRating(false);
        propertyServicesRatingBar.setClickRating(false);
    }
}
