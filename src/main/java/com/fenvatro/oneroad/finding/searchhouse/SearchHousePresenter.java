/*
 * Runs a house search request and reports loading, the result or the error to the attached
 * SearchHouseView. The request is built from a parameter map, and HttpResultFunc unwraps its
 * result into a HouseSearchResultBean. The work runs on the schedulers from applyIoSchedulers, and
 * the subscription is handed to the base presenter through addSubscription.
 */
package com.fenvatro.oneroad.finding.searchhouse;

import android.support.annotation.Nullable;
import android.util.Log;

import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class SearchHousePresenter extends BaseMvpPresenter<SearchHouseView> {

    private static final String TAG = "SearchHousePresenter";

    public void loadData(boolean pullToRefresh) {
        // Same as passing no parameters, so at most pageNo is sent.
        loadData(pullToRefresh, null);
    }

    public void loadData(final boolean pullToRefresh, @Nullable Map<String, String> parameters) {
        // A caller's map is changed in place, not copied.
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        // For example, loadData(false, null) sends just pageNo=-1, while loadData(true, map) sends
        // the map as given.
        if (!pullToRefresh) parameters.put("pageNo", "-1");
        getView().showLoading(pullToRefresh);
        Subscription subscription = HttpMethods.getInstance()
                .houseSearchService
                .getHouseSearchResult(parameters)
                .map(new HttpMethods.HttpResultFunc<>(HouseSearchResultBean.class))
                .compose(SchedulersCompat.<HouseSearchResultBean>applyIoSchedulers())
                .subscribe(new Subscriber<HouseSearchResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have detached before the response arrives, so both
                        // callbacks check before touching it.
                        if (isViewAttached()) {
                            Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
                            Log.e(TAG, "onError", e);
                            getView().showError(e, pullToRefresh);
                        }
                    }

                    @Override
                    public void onNext(HouseSearchResultBean houseSearchResultBean) {
                        if (isViewAttached()) {
                            Log.d(TAG, "setData()");
                            // For each result the view gets setData first and then showHistory.
                            getView().setData(houseSearchResultBean);
                            Log.d(TAG, "showHistory()");
                            getView().showHistory();
                        }
                    }
                });
        addSubscription(subscription);
    }
}
