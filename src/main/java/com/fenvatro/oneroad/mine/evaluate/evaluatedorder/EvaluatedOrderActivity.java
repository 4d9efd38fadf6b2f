/*
 * Read-only view of an evaluated order. The order number and type come from the intent, and
 * loadData asks the presenter for the evaluation using the suffix that
 * UnEvaluateOrderActivity.typeSuffix gives for the type. setData builds one row for each house of
 * the order, paired with its evaluation when one matches. It then shows the three service scores
 * and the service text with their controls disabled. Load errors are reported with the exception's
 * own message.
 */
package com.fenvatro.oneroad.mine.evaluate.evaluatedorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.entity.bean.EvaluatedOrderInfoBean;
import com.fenvatro.oneroad.mine.evaluate.unevaluateorder.UnEvaluateOrderActivity;
import com.fenvatro.oneroad.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看已评价订单：房源和服务的评分及评价，只读
 */
public class EvaluatedOrderActivity extends MyMvpLceActivity<LinearLayout, EvaluatedOrderInfoBean,
        EvaluatedOrderView, EvaluatedOrderPresenter> implements EvaluatedOrderView {

    private static final String ORDER_SN = "orderSn";
    private static final String ORDER_TYPE = "orderType";

    private String mOrderSn;
    private String mOrderType;
    private RecyclerView mHousesRv;

    public static void start(Context context, String orderSn, String orderType) {
        Intent starter = new Intent(context, EvaluatedOrderActivity.class);
        starter.putExtra(ORDER_SN, orderSn);
        starter.putExtra(ORDER_TYPE, orderType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set if anything
        // that runs during the base class's onCreate uses them.
        mOrderSn = getIntent().getStringExtra(ORDER_SN);
        mOrderType = getIntent().getStringExtra(ORDER_TYPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluated_order);
        ((TextView) findViewById(R.id.title_tv)).setText(mOrderType + "评价");
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        mHousesRv = (RecyclerView) findViewById(R.id.rv_evaluate_houses);
        mHousesRv.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off, so the list moves with its parent instead of scrolling
        // on its own.
        mHousesRv.setNestedScrollingEnabled(false);
        loadData(false);
    }

    @NonNull
    @Override
    public EvaluatedOrderPresenter createPresenter() {
        return new EvaluatedOrderPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return e.getMessage();
    }

    /**
     * Pairs each house with its evaluation by house and house type; a house without one shows no
     * ratings.
     */
    @Override
    public void setData(EvaluatedOrderInfoBean data) {
        List<MyEvaluatedOrderInfo> rows = new ArrayList<>();
        // If several evaluations match one house, the last one in houseEvaluateVo wins: houseTypes
        // [A] with evaluations [A first, A second] give one row built from A second. An evaluation
        // that matches no house is not shown.
        for (EvaluatedOrderInfoBean.HouseTypesBean houseType : data.houseTypes) {
            MyEvaluatedOrderInfo row = new MyEvaluatedOrderInfo(houseType);
            for (EvaluatedOrderInfoBean.HouseEvaluateVoBean evaluated : data.houseEvaluateVo) {
                if (evaluated.houseId == houseType.houseId && evaluated.houseTypeId == houseType.houseTypeId) {
                    row = new MyEvaluatedOrderInfo(evaluated, houseType);
                }
            }
            rows.add(row);
        }
        // Along with the rows, the adapter gets the order number and type.
        mHousesRv.setAdapter(new EvaluatedOrderAdapter(rows, mOrderSn, mOrderType));
        showServeScore(R.id.serve_point1, data.serveScore1);
        showServeScore(R.id.serve_point2, data.serveScore2);
        showServeScore(R.id.serve_point3, data.serveScore3);
        TextView serveContent = (TextView) findViewById(R.id.et_serve_content);
        serveContent.setText(data.serveContent);
        // Disabled so the saved text is shown but cannot be edited.
        serveContent.setEnabled(false);
    }

    private void showServeScore(int id, int score) {
        RatingBar bar = (RatingBar) findViewById(id);
        bar.setCount(score);
        // Click rating is turned off and the bar is disabled, so the score stays as loaded.
        bar.setClickRating(false);
        bar.setEnabled(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A book-house order sends Yy and a find-house order sends Wt; every other type sends Tf.
        presenter.loadData(pullToRefresh, mOrderSn, UnEvaluateOrderActivity.typeSuffix(mOrderType));
    }
}
