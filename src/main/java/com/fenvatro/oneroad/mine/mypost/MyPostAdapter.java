/*
 * Binds one MyPostBean.ResultsBean to each row of the posts and delegations list: house name,
 * status, order number, an optional price, a row of tags, status-dependent service-number and time
 * lines, one action button and a cover image. BaseQuickAdapter calls convert for every row it
 * shows, passing a recycled holder. For that reason each branch below sets visibility, text and
 * enabled state explicitly instead of relying on layout defaults. Clicks on the action button go
 * through OnItemChildClickListener, so the hosting screen decides what "取消投放" or "评价" does.
 */
package com.fenvatro.oneroad.mine.mypost;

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
import com.fenvatro.oneroad.entity.bean.MyPostBean;
import com.fenvatro.oneroad.util.DateUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布，我的委托适配器
 */

public class MyPostAdapter extends BaseQuickAdapter<MyPostBean.ResultsBean> {
    /**
     * layoutResId is the row layout, and it must contain every view id that convert looks up.
     */
    public MyPostAdapter(int layoutResId, List<MyPostBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPostBean.ResultsBean item) {
        helper.setText(R.id.book_house_name_tv, item.houseName)
                .setText(R.id.book_state_tv, item.orderType)
                .setText(R.id.tv_delegation_ordersn, "订单号：" + item.orderSn);
        // A price of zero or less blanks both price and unit, so such rows show nothing rather
        // than "0"; price 3500 shows "3500" next to rentUnitName.
        if (item.price > 0) {
            helper.setText(R.id.tv_price, String.valueOf(item.price)).setText(R.id.tv_price_unit, item.rentUnitName);
        } else {
            helper.setText(R.id.tv_price, "").setText(R.id.tv_price_unit, "");
        }
        // For every item the combined type view is shown and the separate house-type view is
        // hidden; houseType appears among the tags instead.
        helper.setVisible(R.id.book_housetype_type, true);
        helper.setVisible(R.id.book_house_type, false);


        TagFlowLayout flowLayout = helper.getView(R.id.flowlayout_mine_label);

        // Tags keep a fixed order, and each one is skipped when empty or not positive;
        // houseTypeSize 89 with an empty floorLevel gives "89m²", then areaName, then houseType.
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(item.floorLevel)) {
            tags.add(item.floorLevel);
        }
        if (item.houseTypeSize > 0) {
            tags.add(item.houseTypeSize + "m²");
        }
        if (!TextUtils.isEmpty(item.areaName)) {
            tags.add(item.areaName);
        }
        if (!TextUtils.isEmpty(item.houseType)) {
            tags.add(item.houseType);
        }

        // The anonymous TagAdapter captures this inflater and flowLayout; inflating with attach
        // false returns each tag TextView unattached and leaves adding it to the flow layout.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        TagAdapter tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tagValue) {
                TextView tv = (TextView) inflater.inflate(
                        R.layout.item_mine_label, flowLayout, false);
                tv.setText(tagValue);
                return tv;
            }

        };

        flowLayout.setAdapter(tagAdapter);

        // The service-number and post-time lines appear only for "投放中" orders, and the number line
        // also needs a non-empty workNumber.
        if (item.orderType.equals("投放中")) {
            if (!TextUtils.isEmpty(item.workNumber)) {
                helper.setVisible(R.id.tv_delegation_servicenumber, true);
                helper.setText(R.id.tv_delegation_servicenumber, "客服：" + item.workNumber);
            } else {
                helper.setVisible(R.id.tv_delegation_servicenumber, false);
            }
            helper.setVisible(R.id.tv_post_time, true).setText(R.id.tv_post_time, DateUtils.formatDate(item.subscribeTime));
        } else {
            helper.setVisible(R.id.tv_delegation_servicenumber, false)
                    .setVisible(R.id.tv_post_time, false);
        }

        // For "投放中", statusIs 0 offers "取消投放"; any other value shows a disabled "已取消" and
        // overwrites the status text set above. For "已签约" or "已实勘", rateFlag 0 offers "评价",
        // otherwise "已评价" stays enabled and clickable. Any other status shows its own text on a
        // grey, disabled button.
        switch (item.orderType) {
            case "投放中":
                //投放中
                helper.setVisible(R.id.tv_delegation_action, true);
                if (item.statusIs == 0) {
                    helper.setText(R.id.tv_delegation_action, "取消投放");
                    helper.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_theme);
                    // Forwards the click to whichever item-child click listener the host
                    // registered on the adapter.
                    helper.setOnClickListener(R.id.tv_delegation_action, new OnItemChildClickListener());
                    helper.getView(R.id.tv_delegation_action).setEnabled(true);
                } else {
                    helper.setText(R.id.tv_delegation_action, "已取消");
                    helper.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_gray2);
                    helper.setText(R.id.book_state_tv, "已取消");
                    helper.getView(R.id.tv_delegation_action).setEnabled(false);
                }
                break;
            case "已签约":
            case "已实勘":
                //已实堪、已签约
                helper.setVisible(R.id.tv_delegation_action, true);
                if (item.rateFlag == 0) {
                    helper.setText(R.id.tv_delegation_action, "评价");
                    helper.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_orange);
                    helper.setOnClickListener(R.id.tv_delegation_action, new OnItemChildClickListener());
                    helper.getView(R.id.tv_delegation_action).setEnabled(true);
                } else {
                    helper.setText(R.id.tv_delegation_action, "已评价");
                    helper.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_theme);
                    helper.getView(R.id.tv_delegation_action).setEnabled(true);
                    helper.setOnClickListener(R.id.tv_delegation_action, new OnItemChildClickListener());
                }
                break;
            default:
                helper.setVisible(R.id.tv_delegation_action, true);
                helper.setText(R.id.tv_delegation_action, item.orderType);
                helper.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_gray2);
                helper.getView(R.id.tv_delegation_action).setEnabled(false);
        }


        ImageView imageView = helper.getView(R.id.book_img);
        // The URL is the configured image-domain prefix followed by the item's relative path; the
        // placeholder shows while loading and on failure.
        Glide.with(mContext).load(ConfigManager.getInstance().getDomainImages() + item.houseBaseImgUrl)
                .placeholder(R.drawable.house_placeholder)
                .error(R.drawable.house_placeholder)
                .centerCrop()
                .into(imageView);
    }

}
