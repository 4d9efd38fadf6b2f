/*
 * Shows the user's appointment orders in a paged list with pull-to-refresh and load-more, and lets
 * the user cancel a pending order or open its evaluation screen. The presenter fetches pages and
 * calls back setData, showContent or showError. setData replaces the list for page 1 and appends
 * later pages, and it records mPageNo so that loadMoreData asks for the following page. Cancelling
 * calls the network service directly and updates the row in place. A bus subscription registered
 * in onCreate and removed in onDestroy marks a row as rated when an evaluation event arrives.
 */
package com.fenvatro.oneroad.mine.mybook;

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

public class MyBookActivity extends MyMvpLceActivity<PtrlFrameLayout, MyDelegationBean, MyBookView, MyBookPresenter>
        implements MyBookView {

    /**
     * Shared by the adapter's load-more setup and by each presenter request.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.finish_bt)
    ImageButton mFinishBt;
    @BindView(R.id.rv_book_order)
    RecyclerView mRvBookOrder;
    @BindView(R.id.top)
    View mTop;
    private MyBookAdapter mMyBookAdapter;
    /**
     * Last page number received: loadData resets it to 1, setData sets it from each response, and
     * loadMoreData reads it.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this, "android_xdaoz_user_ckwdyy");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oreder);
        // Binding has to follow setContentView so the views exist, and initView below relies on
        // the bound fields.
        ButterKnife.bind(this);
        // Needed for onEvaluated to receive events.
        BusManager.getInstance().register(this);
        initView();
        initEvent();
        loadData(false);
        // Leave room for the translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTop.setPadding(0, DpUtils.getStatusBarHeight(getResources()), 0, 0);
            setTranslucentStatus();
        }
    }

    private void initView() {
        mTitleTv.setText("我的预约");
        // A pull gesture reloads from page 1 with pullToRefresh set to true.
        contentView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        // The adapter starts with no data and is filled by setData.
        mMyBookAdapter = new MyBookAdapter(null);
        mMyBookAdapter.openLoadMore(PAGE_SIZE, true);
        mMyBookAdapter.setOnLoadMoreListener(() -> loadMoreData());
        // contentView's parent supplies layout params only; the empty view is not attached here
        // because the adapter shows it.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_my_delegation, (ViewGroup) contentView.getParent(), false);
        mMyBookAdapter.setEmptyView(emptyView);
        mRvBookOrder.setAdapter(mMyBookAdapter);
        mRvBookOrder.setLayoutManager(new LinearLayoutManager(this));
        // Child clicks branch on the order's status text: a pending order is cancelled, a visited
        // or signed order opens an evaluation screen, and any other status ignores the click.
        mMyBookAdapter.setOnRecyclerViewItemChildClickListener((baseQuickAdapter, view, position) -> {
            MyDelegationBean.ResultsBean myBookBean = (MyDelegationBean.ResultsBean) baseQuickAdapter.getData().get
                    (position);
            switch (myBookBean.orderType) {
                case "预约中":
                    HttpMethods.getInstance().mineService.cancelMyBook(myBookBean.orderSn)
                            .map(new HttpMethods.HttpResultFunc<>(CommonResult.class))
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(new ProgressSubscriber<CommonResult>() {
                                @Override
                                public void onDelayNext(CommonResult result) {
                                    ToastUtils.show(result.successMessage);
                                    // On success the row switches to the cancelled status locally,
                                    // without reloading the list, and one analytics event is sent
                                    // per house type.
                                    myBookBean.orderType = "已取消";
                                    // position is the index captured at click time.
                                    baseQuickAdapter.notifyItemChanged(position);
                                    for (MyDelegationBean.ResultsBean.HouseTypesBean houseType : myBookBean.houseTypes) {
                                        MobclickAgent.onEvent(MyBookActivity.this, "android_xdaoz_user_qxyy", houseType
                                                .houseName);

                                    }
                                }
                            });
                    break;
                case  "已带看":
                case "已签约":
                    // rateFlag 0 opens the screen for writing an evaluation, and any other value
                    // opens the finished one; onEvaluated sets it to 1 after an evaluation.
                    if (myBookBean.rateFlag == 0) {
                        UnEvaluateOrderActivity.start(this, myBookBean.orderSn, "预约看房");
                    } else {
                        EvaluatedOrderActivity.start(this, myBookBean.orderSn, "预约看房");
                    }
                    break;
                default:
                    break;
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
        mFinishBt.setOnClickListener(v -> finish());
    }

    @NonNull
    @Override
    public MyBookPresenter createPresenter() {
        return new MyBookPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The exception's own message is shown for both the first load and the pull-to-refresh
        // case.
        return e.getMessage();
    }

    @Override
    public void setData(MyDelegationBean data) {
        // Example: page 1 replaces the list, while page 3 appends to it; data.next then tells the
        // adapter whether load-more stays active.
        mPageNo = data.pageNo;
        if (data.pageNo == 1) {
            mMyBookAdapter.setNewData(data.results);
        } else {
            mMyBookAdapter.addData(data.results);
        }
        mMyBookAdapter.notifyDataChangedAfterLoadMore(data.next);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Resetting here means a load-more after a refresh asks for page 2.
        mPageNo = 1;
        presenter.loadData(pullToRefresh, PAGE_SIZE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Stops the pull-to-refresh indicator when a load fails.
        contentView.refreshComplete();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh indicator when a load succeeds.
        contentView.refreshComplete();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so that events stop reaching a destroyed
        // activity.
        BusManager.getInstance().unRegister(this);
    }

    @Subscribe
    public void onEvaluated(UnEvaluateOrderActivity.EvaluatedOrder order) {
        // Linear scan by orderSn that updates only the first match, so a later tap on that row
        // opens the finished-evaluation screen.
        List<MyDelegationBean.ResultsBean> data = mMyBookAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MyDelegationBean.ResultsBean item = data.get(i);
            if (item.orderSn.equals(order.orderSn)) {
                item.rateFlag = 1;
                mMyBookAdapter.notifyItemChanged(i);
                MobclickAgent.onEvent(this, "android_xdaoz_user_yypjcg");
                break;
            }
        }
    }
}
