/*
 * Shows the user's posted listings as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, registers on the event bus and calls loadData, which resets mPageNo to 1 and
 * asks the presenter for the first page. loadMoreData asks for page mPageNo + 1. Results come back
 * through setData, which replaces the list for page 1, appends for later pages and tells the
 * adapter whether more pages exist. Row clicks open the listing, cancel the post or open an
 * evaluation screen, and onEvaluated marks a row as rated when that screen posts its event.
 */
package com.fenvatro.oneroad.mine.mypost;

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
import com.fenvatro.oneroad.base.mvp.MyMvpLceActivity;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.MyPostBean;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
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

/**
 * 我的投放
 */
public class MyPostActivity extends MyMvpLceActivity<PtrlFrameLayout, MyPostBean, MyPostView, MyPostPresenter>
    implements MyPostView {

  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.finish_bt)
  ImageButton mFinishBt;
  @BindView(R.id.rv_book_order)
  RecyclerView mRvBookOrder;
  /**
   * Used by the first load, by load-more requests and by openLoadMore, so all three work with the
   * same page length.
   */
  private static final int PAGE_SIZE = 10;
  private MyPostAdapter mMyPostAdapter;
  @BindView(R.id.top)
  LinearLayout mTop;
  /**
   * The last page shown. setData sets it from the response, and loadData resets it to 1.
   */
  private int mPageNo = 1;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate, so onEvaluated stops getting events once this
    // activity is destroyed.
    BusManager.getInstance().unRegister(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MobclickAgent.onEvent(this,"android_xdaoz_user_ckwdtf");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_oreder);
    // Binding must come before initView and the padding below, because both read the bound fields.
    ButterKnife.bind(this);
    BusManager.getInstance().register(this);
    initView();
    initEvent();
    loadData(false);
    // On KitKat and later, the top bar is padded by the status bar height so its content sits
    // below the translucent status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mTop.setPadding(0, DpUtils.getStatusBarHeight(getResources()),
          0, 0);
      setTranslucentStatus();
    }
  }

  private void initView() {
    mTitleTv.setText("我的投放");
    // A pull reloads from page 1 with pullToRefresh true. showContent or showError later calls
    // refreshComplete to stop the indicator.
    contentView.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        MyPostActivity.this.loadData(true);
      }
    });
    mMyPostAdapter = new MyPostAdapter(R.layout.item_my_post, null);
    mMyPostAdapter.openLoadMore(PAGE_SIZE, true);
    mMyPostAdapter.setOnLoadMoreListener(() -> MyPostActivity.this.loadMoreData());
    // The empty view is inflated with contentView's parent for layout params but is not attached.
    // The adapter shows it when it has no rows.
    View emptyView = getLayoutInflater().inflate(R.layout.empty_my_post, (ViewGroup) contentView.getParent(), false);
    mMyPostAdapter.setEmptyView(emptyView);
    mRvBookOrder.setAdapter(mMyPostAdapter);
    mRvBookOrder.setLayoutManager(new LinearLayoutManager(this));
    mMyPostAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
      MyPostBean.ResultsBean data = mMyPostAdapter.getData().get(i);
      // A houseId of 0 means the row has no listing to open, so the click does nothing.
      if (data.houseId != 0) {
        HouseDetailActivity.start(MyPostActivity.this, data.houseId);
      }
    });
    mMyPostAdapter.setOnRecyclerViewItemChildClickListener((baseQuickAdapter, view, i) -> {
      final MyPostBean.ResultsBean data = ((MyPostBean.ResultsBean) baseQuickAdapter.getData().get(i));
      // Only these three status strings lead to an action; a child click on a row with any other
      // status is ignored.
      switch(data.orderType) {
        case "投放中":
          // Cancels the post on the server. The row's status changes locally only in the success
          // callback, so a failed request leaves the row as it was.
          HttpMethods.getInstance().mineService.cancelMyPost(data.orderSn)
              .map(new HttpMethods.HttpResultFunc<>(CommonResult.class))
              .compose(SchedulersCompat.applyIoSchedulers())
              .subscribe(new ProgressSubscriber<CommonResult>() {
                @Override
                public void onDelayNext(CommonResult result) {
                  ToastUtils.show(result.successMessage);
                  // Updating the status in the row's bean and redrawing only that position shows
                  // the change without reloading the list.
                  data.orderType = "已取消";
                  baseQuickAdapter.notifyItemChanged(i);
                  MobclickAgent.onEvent(MyPostActivity.this,"android_xdaoz_user_xxtf",data.houseName);
                }
              });
          break;
        case "已签约":
        case "已实勘":
          // A rateFlag of 0 means the order is not yet evaluated, so the user goes to the
          // evaluation form; any other value opens the finished evaluation.
          if (data.rateFlag == 0) {
            UnEvaluateOrderActivity.start(MyPostActivity.this, data.orderSn, "房源投放");
          } else {
            EvaluatedOrderActivity.start(MyPostActivity.this, data.orderSn, "房源投放");
          }
          break;
      }
    });
  }

  /**
   * Asks for the page after mPageNo; mPageNo advances only when that page arrives, so a failed
   * load-more asks for the same page again. loadData resets it to 1.
   */
  final void loadMoreData() {
    presenter.loadMoreData(mPageNo + 1, PAGE_SIZE);
  }

  private void initEvent() {
    mFinishBt.setOnClickListener((v) -> finish());
  }

  @NonNull
  @Override
  public MyPostPresenter createPresenter() {
    return new MyPostPresenter();
  }

  /**
   * Uses the exception's own message as the error text, whether or not this was a pull-to-refresh.
   */
  @Override protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
    return e.getMessage();
  }

  @Override
  public void setData(MyPostBean data) {
    // Example: a response with pageNo 3 sets mPageNo to 3 and appends its results, so the next
    // load-more asks for page 4. data.next tells the adapter whether to keep offering load-more.
    mPageNo = data.pageNo;
    if (data.pageNo == 1) {
      mMyPostAdapter.setNewData(data.results);
    } else {
      mMyPostAdapter.addData(data.results);
    }
    mMyPostAdapter.notifyDataChangedAfterLoadMore(data.next);
  }

  @Override
  public void loadData(boolean pullToRefresh) {
    // Reset before the request, so load-more after a refresh continues from page 2 instead of the
    // old position deep in the list.
    mPageNo = 1;
    presenter.loadData(pullToRefresh, PAGE_SIZE);
  }

  @Override public void showError(Throwable e, boolean pullToRefresh) {
    super.showError(e, pullToRefresh);
    // Both showError and showContent end the pull-to-refresh indicator, so it stops whether the
    // load succeeds or fails.
    contentView.refreshComplete();
  }

  @Override public void showContent() {
    super.showContent();
    contentView.refreshComplete();
  }
  /**
   * 收到评价成功
   */
  @Subscribe
  public void onEvaluated(UnEvaluateOrderActivity.EvaluatedOrder order) {
    // Finds the first row with the matching order number, marks it rated so a later click opens
    // the finished evaluation, and redraws only that row. If no row matches, nothing changes.
    List<MyPostBean.ResultsBean> data = mMyPostAdapter.getData();
    for (int i = 0; i < data.size(); i++) {
      MyPostBean.ResultsBean item = data.get(i);
      if (item.orderSn.equals(order.orderSn)) {
        item.rateFlag = 1;
        mMyPostAdapter.notifyItemChanged(i);
        MobclickAgent.onEvent(this,"android_xdaoz_user_tfpjcg");
        break;
      }
    }
  }
}
