/*
 * Runs a house search request on the IO schedulers and passes the result to the attached
 * FindingView through its loading, content and error callbacks. The loadMore flag chooses between
 * appending a page with addData and replacing the list with setData. The combined
 * pullToRefresh-or-loadMore flag is what tells the view whether this is a refresh of content
 * already shown. Each request's subscription is registered with the base presenter through
 * addSubscription.
 */
package com.fenvatro.oneroad.finding;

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

/**
 * @Description 找房的Presenter
 */

public class FindingPresenter extends BaseMvpPresenter<FindingView> {
    private static final String TAG = "FindingPresenter";

    /**
     * A plain first load, with no paging and no search filters.
     */
    public void loadData(boolean pullToRefresh) {
        this.loadData(pullToRefresh,false,null);
    }

    public void loadData(final boolean pullToRefresh, final boolean loadMore, @Nullable Map<String, String> parameters) {
        // A null map is replaced by an empty one, so the service always receives a map and a
        // missing filter set means an unfiltered search.
        if (parameters == null) {
            parameters = new HashMap<>();
        }

        getView().showLoading(pullToRefresh || loadMore);

        Subscription subscription = HttpMethods.getInstance().houseSearchService.getHouseSearchResult(parameters)
                .map(new HttpMethods.HttpResultFunc<>(HouseSearchResultBean.class))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Subscriber<HouseSearchResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The result can arrive after the view has been detached; this check skips
                        // the view calls in that case, and onNext does the same.
                        if (isViewAttached()) {
                            Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
                            Log.e(TAG, "onError", e);
                            getView().showError(e, pullToRefresh || loadMore);
                        }
                    }

                    @Override
                    public void onNext(HouseSearchResultBean houseSearchResultBean) {
                        if (isViewAttached()) {
                            Log.d(TAG, "setData()");
                            if (loadMore)
                                getView().addData(houseSearchResultBean);
                            else
                                getView().setData(houseSearchResultBean);
                            Log.d(TAG, "showContent()");
                            getView().showContent();
                        }
                    }
                });

        addSubscription(subscription);
    }


}
