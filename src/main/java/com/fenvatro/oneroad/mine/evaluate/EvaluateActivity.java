/*
 * Lists the user's orders in two views, waiting for evaluation and already evaluated, switched by
 * two tabs. show records which view is current, marks the matching tab as selected and requests
 * that list for the logged-in user's phone. The reply's three order groups are joined into one
 * list for a new EvaluateAdapter. The activity listens on the bus for EvaluatedOrder and reloads
 * whichever view is current, so the list is fetched again after an evaluation is submitted.
 */
package com.fenvatro.oneroad.mine.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.bean.EvaluateBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.mine.adapter.EvaluateAdapter;
import com.fenvatro.oneroad.mine.evaluate.unevaluateorder.UnEvaluateOrderActivity;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价：待评价和已评价的订单
 */
public class EvaluateActivity extends BaseActivity {

    private RecyclerView mOrdersRv;
    private TextView mWaitTv;
    private TextView mDoneTv;
    /**
     * Which view is current; kept so a bus event reloads that same view rather than always the
     * waiting one.
     */
    private boolean mShowEvaluated;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EvaluateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_evaluate);
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        mOrdersRv = (RecyclerView) findViewById(R.id.rv_evaluate);
        mOrdersRv.setLayoutManager(new LinearLayoutManager(this));
        mWaitTv = (TextView) findViewById(R.id.tv_evaluate_wait);
        mDoneTv = (TextView) findViewById(R.id.tv_evaluate_done);
        mWaitTv.setOnClickListener(v -> show(false));
        mDoneTv.setOnClickListener(v -> show(true));
        BusManager.getInstance().register(this);
        // The screen opens on the waiting list.
        show(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusManager.getInstance().unRegister(this);
    }

    @Subscribe
    public void onEvaluated(UnEvaluateOrderActivity.EvaluatedOrder order) {
        show(mShowEvaluated);
    }

    private void show(boolean evaluated) {
        mShowEvaluated = evaluated;
        mWaitTv.setSelected(!evaluated);
        mDoneTv.setSelected(evaluated);
        // The phone is read from the current userBean on each call, so userBean must not be null
        // here.
        String phone = UserManager.getInstance().userBean.phone;
        (evaluated ? HttpMethods.getInstance().evaluateService.getEvaluatedResult(phone)
                : HttpMethods.getInstance().evaluateService.getUnEvaluateResult(phone))
                .compose(SchedulersCompat.applyIoAndMapSchedulers(EvaluateBean.class))
                .compose(this.<EvaluateBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<EvaluateBean>() {
                    @Override
                    protected void onDelayNext(EvaluateBean bean) {
                        // Groups are added in the order 1, 2, 3, and a null group adds nothing; a
                        // reply with all three null shows an empty list.
                        List<EvaluateBean.OrderInfo> orders = new ArrayList<>();
                        addAll(orders, bean.appsMyEvaluateModel1);
                        addAll(orders, bean.appsMyEvaluateModel2);
                        addAll(orders, bean.appsMyEvaluateModel3);
                        // A new adapter is set for each reply, carrying the evaluated flag of the
                        // request that produced it.
                        mOrdersRv.setAdapter(new EvaluateAdapter(orders, evaluated));
                    }
                });
    }

    private static void addAll(List<EvaluateBean.OrderInfo> into, List<EvaluateBean.OrderInfo> group) {
        if (group != null) {
            into.addAll(group);
        }
    }
}
