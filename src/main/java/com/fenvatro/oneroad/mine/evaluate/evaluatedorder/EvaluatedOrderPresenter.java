/*
 * Loads the evaluated-order details for one order number and type and hands them to the attached
 * view. loadData first shows loading, then subscribes to the network call through the IO scheduler
 * transform. Results and errors reach the view only while it is still attached, and the
 * subscription is registered with the base presenter.
 */
package com.fenvatro.oneroad.mine.evaluate.evaluatedorder;

import android.util.Log;

import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.bean.EvaluatedOrderInfoBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;

import rx.Subscription;

@SuppressWarnings("all")
public class EvaluatedOrderPresenter extends BaseMvpPresenter<EvaluatedOrderView> {
    private static final String TAG = "EvaluatedOrderPresenter";

    public void loadData(boolean pullToRefresh, String orderSn, String type) {
        // Shown before the request starts; pullToRefresh is passed through so the view can pick
        // its loading style.
        getView().showLoading(pullToRefresh);
        // The request is scheduled and its response mapped to EvaluatedOrderInfoBean by
        // applyIoAndMapSchedulers before reaching the subscriber.
        Subscription subscribe = HttpMethods.getInstance().evaluateService.getEvaluatedOrderInfo(orderSn, type)
                .compose(SchedulersCompat.applyIoAndMapSchedulers(EvaluatedOrderInfoBean.class))
                .subscribe(new MySubscriber<EvaluatedOrderInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The check keeps a late response from touching a view that has since
                        // detached.
                        if (isViewAttached()) {
                            Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
                            Log.e(TAG, "onError", e);
                            getView().showError(e, pullToRefresh);
                        }
                    }

                    @Override
                    public void onNext(EvaluatedOrderInfoBean data) {
                        // setData runs before showContent so the content is filled before it
                        // becomes visible.
                        if (isViewAttached()) {
                            Log.d(TAG, "setData()");
                            getView().setData(data);
                            Log.d(TAG, "showContent()");
                            getView().showContent();
                        }
                    }
                });
        // Handed to the base presenter to keep along with the presenter's other subscriptions.
        addSubscription(subscribe);
    }
}
