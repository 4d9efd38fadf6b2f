/*
 * Loads the signed-in user's bookings by phone number through the mine service and feeds them to a
 * MyBookView. loadData fetches page 1 and drives the loading, content and error states.
 * loadMoreData fetches a later page and passes on only the data or the error. Both set each
 * result's item type before calling the view, because MyBookAdapter picks the row layout from it.
 * Both call the view only while it is attached.
 */
package com.fenvatro.oneroad.mine.mybook;

import android.util.Log;

import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;

import rx.Subscription;

public class MyBookPresenter extends BaseMvpPresenter<MyBookView> {

    private static final String TAG = "MyBookPresenter";

    public void loadData(final boolean pullToRefresh, int size) {
        getView().showLoading(pullToRefresh);//显示加载框
        // Requires a logged-in user: UserManager's userBean must be non-null here, because its
        // phone is read directly.
        String  phoneNumber = UserManager.getInstance().userBean.phone;
        // Always requests page 1, so a first load or a pull-to-refresh restarts the list at the
        // first page with size entries.
        Subscription subscribe = HttpMethods.getInstance().mineService.getMyBookData(phoneNumber,1,size)
                .compose(SchedulersCompat.applyIoAndMapSchedulers(MyDelegationBean.class))
                .subscribe(new MySubscriber<MyDelegationBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
                            Log.e(TAG, "onError", e);
                            getView().showError(e, pullToRefresh);//显示错误信息（第一次进入页面的错误视图显示/下拉刷新的错误提示）
                        }
                    }

                    @Override
                    public void onNext(MyDelegationBean delegation) {
                        // Types are set before setData, so the adapter sees them on the first
                        // bind.
                        setItemTypes(delegation);
                        if (isViewAttached()) {
                            Log.d(TAG, "setData()");
                            getView().setData(delegation);
                            Log.d(TAG, "showContent()");
                            getView().showContent();
                        }
                    }
                });
        addSubscription(subscribe);
    }

    public void loadMoreData(int nextPage, int size) {

        String  phoneNumber = UserManager.getInstance().userBean.phone;
        Subscription subscribe = HttpMethods.getInstance().mineService.getMyBookData(phoneNumber,nextPage,size)
                .compose(SchedulersCompat.applyIoAndMapSchedulers(MyDelegationBean.class))
                .subscribe(new MySubscriber<MyDelegationBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + ")");
                            Log.e(TAG, "onError", e);
                            // Load-more failures are always reported with pullToRefresh true, so
                            // the view treats them like a refresh error and not as the first-entry
                            // error view.
                            getView().showError(e, true);
                        }
                    }

                    @Override
                    public void onNext(MyDelegationBean delegation) {
                        setItemTypes(delegation);
                        if (isViewAttached()) {
                            Log.d(TAG, "setData()");
                            // Unlike loadData, no showContent follows. setData receives this
                            // page's results alone, so how pages are combined is up to the view.
                            getView().setData(delegation);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Item type MATCH only when the booking has at least one matched house; MyBookAdapter
     * relies on this to pick the layout.
     */
    private static void setItemTypes(MyDelegationBean delegation) {
        for (MyDelegationBean.ResultsBean result : delegation.results) {
            if (result.houseTypes != null && result.houseTypes.size() > 0) {
                result.setItemType(MyDelegationBean.ResultsBean.MATCH);
            } else {
                result.setItemType(MyDelegationBean.ResultsBean.TEXT);
            }
        }
    }
}
