/*
 * Fills each order row of the evaluation list, from one OrderInfo item, in two steps: wiring the
 * action button, then writing the texts. The isEvaluated flag fixed at construction picks the
 * button look, which detail screen it opens and which time rows appear. The order type string then
 * picks the extra rows: only 委托找房 orders show a second time row, and each of the three known types
 * shows its own mix of consultant and house name rows.
 */
package com.fenvatro.oneroad.mine.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.entity.bean.EvaluateBean;
import com.fenvatro.oneroad.mine.evaluate.evaluatedorder.EvaluatedOrderActivity;
import com.fenvatro.oneroad.mine.evaluate.unevaluateorder.UnEvaluateOrderActivity;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressWarnings("all")
public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean.OrderInfo> {

    public static final String POST_HOUSE = "房源投放";
    public static final String FIND_HOUSE = "委托找房";
    public static final String BOOK_HOUSE = "预约看房";

    /**
     * Fixed for the whole list, so every row in one adapter shows the same button state.
     */
    private boolean isEvaluated;
    /**
     * Renders a Date as, for example, "2019 年 03 月 05 日 14:30"; one instance is shared by all
     * rows.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy 年 MM 月 dd 日 HH:mm");

    public EvaluateAdapter(List<EvaluateBean.OrderInfo> data, boolean isEvaluated) {
        super(R.layout.item_evaluate, data);
        this.isEvaluated = isEvaluated;
    }

    @Override
    protected void convert(BaseViewHolder holder, EvaluateBean.OrderInfo item) {
        setViewListener(holder, item);
        setViewContent(holder, item);
    }

    /**
     * Both branches set background, text and listener, so a recycled row never keeps the other
     * state's click target.
     */
    private void setViewListener(BaseViewHolder holder, EvaluateBean.OrderInfo item) {
        Button button = (Button) holder.getConvertView().findViewById(R.id.evaluate_button);
        // Evaluated rows open the read-only evaluation screen, the others open the screen for
        // writing one; both get the order number and type.
        if (isEvaluated) {
            button.setBackgroundResource(R.drawable.rect_radius_theme);
            button.setText(R.string.already_evaluated);
            button.setOnClickListener(v -> EvaluatedOrderActivity.start(mContext, item.orderSn, item.orderType));
        } else {
            button.setBackgroundResource(R.drawable.rect_radius_orange);
            button.setText(R.string.wait_to_evaluate);
            button.setOnClickListener(v -> UnEvaluateOrderActivity.start(mContext, item.orderSn, item.orderType));
        }
    }

    /**
     * Every visibility is set in each branch because BaseViewHolder rows are reused and would
     * otherwise keep the previous item's layout.
     */
    private void setViewContent(BaseViewHolder holder, EvaluateBean.OrderInfo item) {
        holder.setText(R.id.order_sn, item.orderSn)
                .setText(R.id.work_number, item.workNumber)
                .setText(R.id.order_type, item.orderType);
        // Evaluated rows show the evaluation time and first hide the order and finish time rows,
        // then show the order time again only for 委托找房.
        if (isEvaluated) {
            String rateTime = dateTimeFormat.format(item.rateTime);
            holder.setText(R.id.evaluate_time, rateTime)
                    .setVisible(R.id.order_time_layout, false)
                    .setVisible(R.id.finish_time_layout, false)
                    .setVisible(R.id.evaluate_time_layout, true);
            // For example an evaluated 委托找房 order ends with evaluation time and order time shown
            // and finish time hidden.
            if (FIND_HOUSE.equals(item.orderType)) {
                holder.setVisible(R.id.order_time_layout, true).setText(R.id.order_time, dateTimeFormat.format(item.createTime));
            } else {
                holder.setVisible(R.id.order_time_layout, false);
            }
        } else {
            // Unevaluated rows always show the order time and hide the evaluation time.
            String createTime = dateTimeFormat.format(item.createTime);
            holder.setText(R.id.order_time, createTime)
                    .setVisible(R.id.order_time_layout, true)
                    .setVisible(R.id.evaluate_time_layout, false);
            // Only 委托找房 also shows finishingTime; other types hide the finish row.
            if (FIND_HOUSE.equals(item.orderType)) {
                holder.setVisible(R.id.finish_time_layout, true).setText(R.id.finish_time, dateTimeFormat.format(item.finishingTime));
            } else {
                holder.setVisible(R.id.finish_time_layout, false);
            }
        }
        // 预约看房 shows consultant and house name, 委托找房 only the consultant, 房源投放 only the house
        // name.
        if (BOOK_HOUSE.equals(item.orderType)) {
            holder.setText(R.id.consultant, item.consultant)
                    .setText(R.id.houseName, item.houseName)
                    .setVisible(R.id.house_name_layout, true)
                    .setVisible(R.id.consultant_layout, true);
        } else if (FIND_HOUSE.equals(item.orderType)) {
            holder.setText(R.id.consultant, item.consultant)
                    .setVisible(R.id.house_name_layout, false)
                    .setVisible(R.id.consultant_layout, true);
        } else if (POST_HOUSE.equals(item.orderType)) {
            holder.setText(R.id.houseName, item.houseName)
                    .setVisible(R.id.consultant_layout, false)
                    .setVisible(R.id.house_name_layout, true);
        }
    }
}
