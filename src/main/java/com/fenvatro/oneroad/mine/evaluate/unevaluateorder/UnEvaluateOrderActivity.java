/*
 * Screen where the user scores and comments on an order. onCreate loads the order's houses, shows
 * them through HouseAdapter and keeps them in mHouses. submit reads the three service ratings and
 * the service text from the page. Unless the order is a post-house order, it also reads each
 * house's three ratings and text from that house's bound row, then sends everything. On success it
 * shows the server's message, posts EvaluatedOrder on the bus, logs an analytics event and closes.
 * Post-house orders send only the service part, through their own request.
 */
package com.fenvatro.oneroad.mine.evaluate.unevaluateorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.UnEvaluateOrderInfoBean;
import com.fenvatro.oneroad.http.GsonManager;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.mine.adapter.EvaluateAdapter;
import com.fenvatro.oneroad.mine.evaluate.RatingPoint;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.view.RatingBar;
import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 评价订单：为订单中的每个房源和服务打分并填写评价
 */
public class UnEvaluateOrderActivity extends BaseActivity {

    /**
     * Keys for the extras that start writes and onCreate reads.
     */
    private static final String ORDER_SN = "orderSn";
    private static final String ORDER_TYPE = "orderType";

    private String mOrderSn;
    private String mOrderType;
    private RecyclerView mHousesRv;
    /**
     * Starts empty, so a submit made before the load returns loops over no houses and sends only
     * the service point.
     */
    private List<UnEvaluateOrderInfoBean> mHouses = new ArrayList<>();

    /**
     * 评价成功后在总线上发出，列表据此把订单标为已评价
     */
    public static class EvaluatedOrder {
        /**
         * EvaluateActivity reacts to this event by reloading its current list, without reading
         * orderSn.
         */
        public String orderSn;

        public EvaluatedOrder(String orderSn) {
            this.orderSn = orderSn;
        }
    }

    public static void start(Context context, String orderSn, String orderType) {
        Intent starter = new Intent(context, UnEvaluateOrderActivity.class);
        starter.putExtra(ORDER_SN, orderSn);
        starter.putExtra(ORDER_TYPE, orderType);
        context.startActivity(starter);
    }

    /**
     * 订单类型对应的评价接口后缀：预约看房 Yy，委托找房 Wt，房源投放 Tf
     */
    public static String typeSuffix(String orderType) {
        // orderType must not be null, because a String switch dereferences it. Any value other
        // than book or find, post-house included, maps to Tf.
        switch (orderType) {
            case EvaluateAdapter.BOOK_HOUSE:
                return "Yy";
            case EvaluateAdapter.FIND_HOUSE:
                return "Wt";
            default:
                return "Tf";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_unevaluate_order);
        mOrderSn = getIntent().getStringExtra(ORDER_SN);
        mOrderType = getIntent().getStringExtra(ORDER_TYPE);
        ((TextView) findViewById(R.id.title_tv)).setText(mOrderType + "评价");
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        findViewById(R.id.tv_evaluate_submit).setOnClickListener(v -> submit());
        mHousesRv = (RecyclerView) findViewById(R.id.rv_evaluate_houses);
        mHousesRv.setLayoutManager(new LinearLayoutManager(this));
        // every house row stays bound inside the scroll view, so its ratings can be read at submit
        mHousesRv.setNestedScrollingEnabled(false);
        HttpMethods.getInstance().evaluateService.getUnEvaluateOrderInfo(mOrderSn)
                .compose(SchedulersCompat.<List<UnEvaluateOrderInfoBean>>applyIoAndMapSchedulers())
                .compose(this.<List<UnEvaluateOrderInfoBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<List<UnEvaluateOrderInfoBean>>() {
                    @Override
                    protected void onDelayNext(List<UnEvaluateOrderInfoBean> houses) {
                        // Kept so submit walks the same houses, in the same order, as the adapter
                        // positions.
                        mHouses = houses;
                        mHousesRv.setAdapter(new HouseAdapter(houses));
                    }
                });
    }

    /**
     * Turns the bar's count into the string form the requests take.
     */
    private static String score(RatingBar bar) {
        return String.valueOf(bar.getCount());
    }

    private void submit() {
        RatingBar serve1 = (RatingBar) findViewById(R.id.serve_point1);
        RatingBar serve2 = (RatingBar) findViewById(R.id.serve_point2);
        RatingBar serve3 = (RatingBar) findViewById(R.id.serve_point3);
        String serveContent = ((EditText) findViewById(R.id.et_serve_content)).getText().toString().trim();
        Observable<CommonResult> request;
        // Post-house orders send the service scores and text as separate fields; every other type
        // sends one JSON list.
        if (EvaluateAdapter.POST_HOUSE.equals(mOrderType)) {
            request = HttpMethods.getInstance().evaluateService.submitPostHouseEvaluateInfo(mOrderSn,
                    score(serve1), score(serve2), score(serve3), serveContent)
                    .map(new HttpMethods.HttpResultFunc<>(CommonResult.class));
        } else {
            List<RatingPoint> points = new ArrayList<>();
            // Adapter position i is house i of mHouses, because the adapter was built from that
            // same list.
            for (int i = 0; i < mHouses.size(); i++) {
                RatingPoint point = new RatingPoint(mOrderSn, mHouses.get(i));
                // findViewHolderForAdapterPosition returns null when no holder is bound at that
                // position; that house is then sent with only what the RatingPoint constructor
                // sets.
                BaseViewHolder holder = (BaseViewHolder) mHousesRv.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    point.houseScore1 = score(holder.getView(R.id.work_env_point));
                    point.houseScore2 = score(holder.getView(R.id.around_env_point));
                    point.houseScore3 = score(holder.getView(R.id.property_services_point));
                    point.houseContent = ((EditText) holder.getView(R.id.et_evaluate_content)).getText().toString().trim();
                }
                points.add(point);
            }
            // The service scores travel as one extra point, built without a house, after the house
            // points; for two houses the list holds house 1, house 2, then the service point.
            RatingPoint serve = new RatingPoint(mOrderSn);
            serve.serveScore1 = score(serve1);
            serve.serveScore2 = score(serve2);
            serve.serveScore3 = score(serve3);
            serve.serveContent = serveContent;
            points.add(serve);
            request = HttpMethods.getInstance().evaluateService
                    .submitEvaluateInfo(GsonManager.getGson().toJson(points), typeSuffix(mOrderType))
                    .map(new HttpMethods.HttpResultFunc<>(CommonResult.class));
        }
        // Both branches have already mapped the reply to CommonResult, so only the thread switch
        // is added here; the subscription ends if the activity is destroyed first.
        request.compose(SchedulersCompat.<CommonResult>applyIoSchedulers())
                .compose(this.<CommonResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    protected void onDelayNext(CommonResult result) {
                        ToastUtils.show(result.successMessage);
                        // Posted before finish, so a registered EvaluateActivity reloads while
                        // this screen is still closing.
                        BusManager.getInstance().post(new EvaluatedOrder(mOrderSn));
                        MobclickAgent.onEvent(UnEvaluateOrderActivity.this, "android_xdaoz_user_wodpjpjcg");
                        finish();
                    }
                });
    }

    /**
     * 订单中的房源，每个房源可打三项分并填写评价
     */
    private static class HouseAdapter extends BaseQuickAdapter<UnEvaluateOrderInfoBean> {

        HouseAdapter(List<UnEvaluateOrderInfoBean> data) {
            super(R.layout.item_unevaluate_order, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, UnEvaluateOrderInfoBean house) {
            // The house label is the adapter position plus one, so the first row reads 房源1：; a
            // floor of 3 out of 12 shows as 3/12层.
            holder.setText(R.id.tv_house_name, house.houseName)
                    .setText(R.id.tv_house_number, "房源" + (holder.getAdapterPosition() + 1) + "：")
                    .setText(R.id.tv_price, house.rental + "")
                    .setText(R.id.tv_rental_unit, house.rentUnit)
                    .setText(R.id.tv_house_type, house.houseTypeName)
                    .setText(R.id.tv_house_size, house.size + "m²")
                    .setText(R.id.tv_house_floor, house.currentFloor + "/" + house.totalFloor + "层");
            // The image path is appended to the configured image domain, and house_placeholder
            // shows while the image loads.
            Glide.with(mContext)
                    .load(ConfigManager.getInstance().getDomainImages() + house.houseImg)
                    .centerCrop()
                    .placeholder(R.drawable.house_placeholder)
                    .into((ImageView) holder.getView(R.id.iv_house));
        }
    }
}
