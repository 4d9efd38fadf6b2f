/*
 * Shows the user's delegation orders in a list with pull-to-refresh and paged load-more. The
 * presenter fetches pages, and setData either replaces or appends rows depending on the page
 * number returned. Tapping a child view of a row either cancels the order over the network or
 * opens an evaluation screen, depending on its status. Evaluation results come back as bus events,
 * which update the matching row in place. The bus registration made in onCreate is removed in
 * onDestroy.
 */
package com.fenvatro.oneroad.mine.mydelegation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.mine.evaluate.evaluatedorder.EvaluatedOrderActivity;
import com.fenvatro.oneroad.mine.evaluate.unevaluateorder.UnEvaluateOrderActivity;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.view.ptr.PtrlFrameLayout;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MyDelegationActivity extends MyMvpLceActivity<PtrlFrameLayout, MyDelegationBean, MyDelegationView, MyDelegationPresenter>
        implements MyDelegationView {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.finish_bt)
    ImageButton mFinishBt;
    @BindView(R.id.rv_book_order)
    RecyclerView mRvBookOrder;
    @BindView(R.id.top)
    View mTop;

    private MyDelegationAdapter mMyDelegationAdapter;
    /**
     * Page number of the last page shown: loadData resets it to 1 and setData overwrites it with
     * the page each response reports.
     */
    private int mPageNo = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The analytics event is logged on every creation, before the base class setup runs.
        MobclickAgent.onEvent(this, "android_xdaoz_user_ckwdwt");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oreder);
        ButterKnife.bind(this);
        // Registration is needed for onEvaluated to receive events, and is paired with unRegister
        // in onDestroy.
        BusManager.getInstance().register(this);
        initView();
        initEvent();
        loadData(false);
        // On KitKat and later, the top bar is padded by the status bar height so it sits below the
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTop.setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
            setTranslucentStatus();
        }
    }

    private void initView() {
        mTitleTv.setText("我的委托");
        contentView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull gesture reloads through the same path as the first load, but with
                // pullToRefresh set to true.
                loadData(true);
            }
        });
        mMyDelegationAdapter = new MyDelegationAdapter(R.layout.item_my_delegation_text, null);
        mMyDelegationAdapter.openLoadMore(PAGE_SIZE, true);
        mMyDelegationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });
        // The parent is used only to build layout params; false keeps the inflated empty view from
        // being attached to it.
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        View emptyView = getLayoutInflater().inflate(R.layout.empty_my_delegation, viewGroup, false);
        mMyDelegationAdapter.setEmptyView(emptyView);
        mRvBookOrder.setAdapter(mMyDelegationAdapter);
        mRvBookOrder.setLayoutManager(new LinearLayoutManager(this));
        mMyDelegationAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data, so the row it points at is the one
                // that was tapped.
                final MyDelegationBean.ResultsBean data = (MyDelegationBean.ResultsBean) baseQuickAdapter.getData().get(position);
                switch (data.orderType) {
                    case "预约中":
                        // On success this shows the server's message, changes the row's status
                        // locally instead of reloading, redraws only that row and logs one
                        // analytics event per house type. For example, an order with three house
                        // types logs three events.
                        HttpMethods.getInstance().mineService.cancelMyDelegation(data.orderSn)
                                .map(new HttpMethods.HttpResultFunc<>(CommonResult.class))
                                .compose(SchedulersCompat.<CommonResult>applyIoSchedulers())
                                .subscribe(new ProgressSubscriber<CommonResult>() {
                                    @Override
                                    public void onDelayNext(CommonResult result) {
                                        ToastUtils.show(result.successMessage);
                                        // The new status matches no case in this switch, so later
                                        // taps on a cancelled row do nothing.
                                        data.orderType = "已取消";
                                        baseQuickAdapter.notifyItemChanged(position);
                                        for (int i = 0; i < data.houseTypes.size(); i++) {
                                            MobclickAgent.onEvent(MyDelegationActivity.this, "android_xdaoz_user_xxwt", data.houseTypes.get(i).houseName);
                                        }
                                    }
                                });
                        break;
                    case "已带看":
                    case "已签约":
                        // rateFlag 0: order not yet evaluated
                        if (data.rateFlag == 0) {
                            UnEvaluateOrderActivity.start(MyDelegationActivity.this, data.orderSn, "委托找房");
                        } else {
                            // Any rateFlag other than 0 opens the already-evaluated screen.
                            EvaluatedOrderActivity.start(MyDelegationActivity.this, data.orderSn,"委托找房");
                        }
                        break;

                }

            }
        });
    }

    /**
     * Asks for the page after mPageNo; mPageNo advances only when that page arrives, so a failed
     * load-more asks for the same page again.
     */
    final void loadMoreData() {
        presenter.loadMoreData(mPageNo + 1, PAGE_SIZE);
    }

    private void initEvent() {
        mFinishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @NonNull
    @Override
    public MyDelegationPresenter createPresenter() {
        return new MyDelegationPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The error text shown is the throwable's own message.
        return e.getMessage();
    }

    @Override
    public void setData(MyDelegationBean data) {
        // A response for page 1 replaces the list, and any other page is appended. For example,
        // receiving page 3 appends it and sets mPageNo to 3, so the next load-more asks for page
        // 4. data.next is then passed to the adapter to finish the load-more state.
        mPageNo = data.pageNo;
        if (data.pageNo == 1) {
            mMyDelegationAdapter.setNewData(data.results);
        } else {
            mMyDelegationAdapter.addData(data.results);
        }
        mMyDelegationAdapter.notifyDataChangedAfterLoadMore(data.next);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Resetting here means a load-more after a refresh counts on from page 1, not from the old
        // position.
        mPageNo = 1;
        presenter.loadData(pullToRefresh, PAGE_SIZE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // refreshComplete is called on both the error and content paths, so the pull header is
        // released whether the load failed or succeeded.
        contentView.refreshComplete();
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusManager.getInstance().unRegister(this);
    }

    @Subscribe
    public void onEvaluated(UnEvaluateOrderActivity.EvaluatedOrder order) {
        List<MyDelegationBean.ResultsBean> data = mMyDelegationAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MyDelegationBean.ResultsBean resultsBean = data.get(i);
            if (resultsBean.orderSn.equals(order.orderSn)) {
                resultsBean.rateFlag = 1;
                mMyDelegationAdapter.notifyItemChanged(i);
                MobclickAgent.onEvent(this, "android_xdaoz_user_wtpjcg");
                break;
            }
        }
    }
}
