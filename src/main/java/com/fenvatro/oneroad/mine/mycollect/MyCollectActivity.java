/*
 * Shows the user's saved houses and house types in a paged list with pull-to-refresh and
 * load-more. The presenter fetches pages and calls back setData, showContent or showError. setData
 * replaces the list for page 1, appends later pages and records mPageNo so that loadMoreData asks
 * for the next one. Tapping a row opens the matching detail screen, and a child click cancels the
 * saved item and removes its row.
 */
package com.fenvatro.oneroad.mine.mycollect;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.MyCollectBean;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.housedetail.household.HouseholdActivity;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.fenvatro.oneroad.view.ptr.PtrlFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyCollectActivity extends MyMvpLceActivity<PtrlFrameLayout, MyCollectBean, MyCollectView,
        MyCollectPresenter> implements MyCollectView {

    private static final int PAGE_SIZE = 10;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.finish_bt)
    ImageButton mFinishBt;
    @BindView(R.id.rv_book_order)
    RecyclerView mRvBookOrder;
    @BindView(R.id.top)
    LinearLayout mTop;
    private MyCollectAdapter mMyCollectAdapter;
    /**
     * Last page number received: loadData resets it to 1, setData sets it from each response, and
     * loadMoreData reads it.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oreder);
        // Binding has to follow setContentView, and initView uses the bound fields.
        ButterKnife.bind(this);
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
        mTitleTv.setText("我的收藏");
        // A pull gesture reloads from page 1 with pullToRefresh set to true.
        contentView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        // The adapter starts with no data and is filled by setData.
        mMyCollectAdapter = new MyCollectAdapter(R.layout.item_my_collect, null);
        mMyCollectAdapter.openLoadMore(PAGE_SIZE, true);
        mMyCollectAdapter.setOnLoadMoreListener(() -> loadMoreData());
        View emptyView = getLayoutInflater().inflate(R.layout.empty_my_collect, (ViewGroup) contentView.getParent
                (), false);
        mMyCollectAdapter.setEmptyView(emptyView);
        mRvBookOrder.setAdapter(mMyCollectAdapter);
        mRvBookOrder.setLayoutManager(new LinearLayoutManager(this));
        // houseTypeId 0 opens the whole-house detail; any other value opens the house-type screen
        // with both ids.
        mMyCollectAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            MyCollectBean.ResultsBean collectBean = mMyCollectAdapter.getData().get(position);
            if (collectBean.houseTypeId == 0) {
                HouseDetailActivity.start(this, collectBean.houseId);
            } else {
                HouseholdActivity.start(this, collectBean.houseId, collectBean.houseTypeId);
            }
        });
        mMyCollectAdapter.setOnRecyclerViewItemChildClickListener((baseQuickAdapter, view, position) -> {
            MyCollectBean.ResultsBean data = (MyCollectBean.ResultsBean) baseQuickAdapter.getData().get(position);
            // The cancel request sends the item's type, the current user's phone, the house id and
            // the house type id.
            HttpMethods.getInstance().mineService.cancelMyCollect(data.type, UserManager.getInstance()
                    .userBean.phone, data.houseId, data.houseTypeId)
                    .compose(SchedulersCompat.<CommonResult>applyIoAndMapSchedulers(CommonResult.class))
                    .subscribe(new ProgressSubscriber<CommonResult>() {
                        @Override
                        protected void onDelayNext(CommonResult result) {
                            // Removes the row at the index captured at click time and shows the
                            // server's success message.
                            baseQuickAdapter.remove(position);
                            ToastUtils.show(result.successMessage);
                        }
                    });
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
        mFinishBt.setOnClickListener(view -> finish());
    }

    @NonNull
    @Override
    public MyCollectPresenter createPresenter() {
        return new MyCollectPresenter();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // The exception's own message is shown in both loading modes.
        return e.getMessage();
    }

    @Override
    public void setData(MyCollectBean data) {
        mPageNo = data.pageNo;
        // Example: page 1 replaces the list, while page 2 appends to it; data.next then tells the
        // adapter whether load-more stays active.
        if (data.pageNo == 1) {
            mMyCollectAdapter.setNewData(data.results);
        } else {
            mMyCollectAdapter.addData(data.results);
        }
        mMyCollectAdapter.notifyDataChangedAfterLoadMore(data.next);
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
        // Ends the pull-to-refresh indicator after a failed load.
        contentView.refreshComplete();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Ends the pull-to-refresh indicator after a successful load.
        contentView.refreshComplete();
    }
}
