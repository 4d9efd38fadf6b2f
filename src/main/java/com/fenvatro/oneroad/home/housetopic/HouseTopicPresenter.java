/*
 * Builds the paging request for one topic and feeds the response into a loading, content and error
 * view. HttpResultFunc maps the raw result into a TopicHousesResponse, and the request runs on the
 * schedulers that SchedulersCompat supplies. The subscription is registered with the base
 * presenter.
 */
package com.fenvatro.oneroad.home.housetopic;

import android.util.Log;

import com.fenvatro.oneroad.entity.bean.TopicHousesResponse;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;

/**
 * Presenter for the topic-house view: loads one page of a topic's houses.
 */
public class HouseTopicPresenter extends BaseMvpPresenter<HouseTopicView> {
    private final static String TAG = "HouseTopicPresenter";
    /**
     * A fixed number of houses is asked for on each page.
     */
    private static final int PAGE_SIZE = 10;

    public void loadTopicHouses(final boolean pullToRefresh, int topicId, int pageNo) {
        // Any page after the first is treated like a pull-to-refresh. With pullToRefresh false and
        // pageNo 2 the flag passed is true, and showError gets the same flag.
        getView().showLoading(pullToRefresh || pageNo > 1);
        Map<String, Object> params = new HashMap<>();
        params.put("id", topicId);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        Subscription subscription = HttpMethods.getInstance().homeService.topicHouse(params)
                .map(new HttpMethods.HttpResultFunc<>(TopicHousesResponse.class))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // Results are dropped when no view is attached.
                    if (isViewAttached()) {
                        getView().setData(response);
                        getView().showContent();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        Log.e(TAG, "loadTopicHouses: ", throwable);
                        getView().showError(throwable, pullToRefresh || pageNo > 1);
                    }
                });
        addSubscription(subscription);
    }
}
