/*
 * Loads the home screen's data and drives a loading, content and error view through it.
 * loadHomeBeans shows the loading state, subscribes to the home-data request on the schedulers
 * that SchedulersCompat supplies, and hands the result or the error to the view. The subscription
 * is registered with the base presenter through addSubscription. Each callback first checks that a
 * view is still attached, because the response can arrive after the view has gone.
 */
package com.fenvatro.oneroad.home;

import android.util.Log;

import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.bean.HomeBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;

import rx.Subscriber;
import rx.Subscription;

public class HomePresenter extends BaseMvpPresenter<HomeView> {

    private final static String TAG = "HomePresenter";

    public void loadHomeBeans(final boolean pullToRefresh) {
        // pullToRefresh goes to both showLoading and showError, so the view can tell a refresh
        // from a first load.
        getView().showLoading(pullToRefresh);

        Subscription subscription = HttpMethods.getInstance().getHomeData()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Subscriber<HomeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
                        Log.e(TAG, "onError", e);
                        getView().showError(e, pullToRefresh);
                    }

                    @Override
                    public void onNext(HomeBean homeBeen) {
                        if (!isViewAttached()) return;

                        Log.d(TAG, "setData()");
                        // The data is set before showContent, so the content state already shows
                        // the new bean.
                        getView().setData(homeBeen);

                        Log.d(TAG, "showContent()");
                        getView().showContent();
                    }
                });

        addSubscription(subscription);
    }

}
