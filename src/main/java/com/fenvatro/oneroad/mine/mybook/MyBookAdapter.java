/*
 * Binds each booking of a MyDelegationBean page to a list row. The constructor maps the two item
 * types to their layouts. convert first fills the order number, service number, booking time and
 * order status, which both layouts share. It then hands off to convertText or convertMatch by view
 * type, and last sets up the action button from the order status. convertMatch fills a nested list
 * of matched houses through MyBookMatchAdapter, so item types must be set before binding;
 * MyBookPresenter does this for every result it receives.
 */
package com.fenvatro.oneroad.mine.mybook;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Each row shows one booking; view type TEXT gets the text layout and MATCH the match layout, chosen
 * by the item type the presenter sets.
 */
public class MyBookAdapter extends BaseMultiItemQuickAdapter<MyDelegationBean.ResultsBean> {

    public MyBookAdapter(List<MyDelegationBean.ResultsBean> data) {
        super(data);
        addItemType(MyDelegationBean.ResultsBean.TEXT, R.layout.item_my_delegation_text);
        addItemType(MyDelegationBean.ResultsBean.MATCH, R.layout.item_my_delegation_match);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDelegationBean.ResultsBean item) {
        // The pattern renders the booking time as year, month, day and 24-hour time, with Chinese
        // date markers between the fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy 年 MM 月 dd 日 HH:mm", Locale.CHINA);
        helper.setText(R.id.tv_delegation_ordersn, "订  单  号：" + item.orderSn)
                .setText(R.id.tv_delegation_servicenumber, "客        服：" + item.workNumber)
                .setText(R.id.tv_post_time, "预约时间：" + sdf.format(item.time))
                .setText(R.id.tv_delegation_ordertype, item.orderType);
        // The view type is the item type MyBookPresenter assigned, so a booking with matched
        // houses goes to convertMatch and any other booking goes to convertText.
        switch (helper.getItemViewType()) {
            case MyDelegationBean.ResultsBean.TEXT:
                convertText(helper, item);
                break;
            case MyDelegationBean.ResultsBean.MATCH:
                convertMatch(helper, item);
                break;
        }
        // Registers the action button with the adapter's child-click handling, so the screen's
        // item-child click listener receives the tap.
        helper.setOnClickListener(R.id.tv_delegation_action, new OnItemChildClickListener());
        // Every branch sets the button's text, background and enabled state, so a recycled row
        // never keeps the previous booking's button. For example, a pending booking (预约中) with
        // statusIs 0 gets an enabled cancel button, and any other statusIs gets a disabled
        // cancelled label.
        switch (item.orderType){
            case "预约中":
                if (item.statusIs==0) {
                    helper.setText(R.id.tv_delegation_action, "取消预约").setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_theme)
                            .getView(R.id.tv_delegation_action).setEnabled(true);
                }else {
                    helper.setText(R.id.tv_delegation_action, "已取消").setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_gray2)
                            .getView(R.id.tv_delegation_action).setEnabled(false);
                }
                break;
            case "已带看":
            case "已签约":
                // Viewed or signed bookings stay enabled either way: rateFlag 0 offers rating on
                // an orange background, and any other value shows the rated label on the theme
                // background.
                if (item.rateFlag == 0) {
                    helper.setText(R.id.tv_delegation_action, "评价").setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_orange)
                            .getView(R.id.tv_delegation_action).setEnabled(true);
                } else {
                    helper.setText(R.id.tv_delegation_action, "已评价").setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_theme)
                            .getView(R.id.tv_delegation_action).setEnabled(true);
                }
                break;
            default:
                // Any other status is echoed as the button text, grayed out and disabled.
                helper.setText(R.id.tv_delegation_action, item.orderType);
                helper.setBackgroundRes(R.id.tv_delegation_action, R.drawable.rect_radius_gray2);
                helper.getView(R.id.tv_delegation_action).setEnabled(false);
        }

    }

    private void convertText(BaseViewHolder helper, MyDelegationBean.ResultsBean item) {
        helper.setText(R.id.tv_delegation_type, "类        型：" + item.houseType)
                .setText(R.id.tv_delegation_zone, "区        域：" + item.l4AreaName);
    }

    private void convertMatch(BaseViewHolder helper, MyDelegationBean.ResultsBean item) {
        // When price is 0 or below, the price views are cleared, so a recycled row keeps no
        // earlier row's price.
        if (item.price > 0) {
            helper.setText(R.id.tv_price, String.valueOf(item.price))
                    .setText(R.id.tv_price_unit, "元/m²/月起");
        } else {
            helper.setText(R.id.tv_price, "").setText(R.id.tv_price_unit, "");
        }
        // A null or empty list leaves the nested RecyclerView untouched; a MATCH row typed by the
        // presenter always has at least one entry.
        if (item.houseTypes != null && item.houseTypes.size() > 0) {
            RecyclerView rvMatch = helper.getView(R.id.rv_delegation_match);
            MyBookMatchAdapter matchAdapter = new MyBookMatchAdapter(item.houseTypes);
            // Set up on the first bind only, so a recycled RecyclerView keeps one divider decoration.
            if (rvMatch.getLayoutManager() == null) {
                rvMatch.setLayoutManager(new LinearLayoutManager(mContext));
                rvMatch.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.line_gray1).showLastDivider().build());
            }
            // A new adapter is set on each bind, replacing whatever list a recycled row showed.
            rvMatch.setAdapter(matchAdapter);
        }
    }

}
