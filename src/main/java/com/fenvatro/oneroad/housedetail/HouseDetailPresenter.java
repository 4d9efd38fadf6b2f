/*
 * Loads one house's detail for a loading, content and error view, and adds the house to or removes
 * it from the user's collection. The house id is fixed at construction and is sent on every
 * loadData call. Each request runs on the schedulers that SchedulersCompat supplies, and its
 * subscription is registered through addSubscription. The collect calls report only success back
 * to the view, through setCollected inside ProgressSubscriber's onDelayNext.
 */
package com.fenvatro.oneroad.housedetail;

import android.util.Log;

import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;

import rx.Subscription;

public class HouseDetailPresenter extends BaseMvpPresenter<HouseDetailView> {

    private final static String TAG = "HouseDetailPresenter";

    /**
     * Type codes for cancelCollect.
     */
    public final static int HOUSE = 0;
    public final static int HOUSE_TYPE = 1;

    /**
     * Set once in the constructor and sent by every loadData.
     */
    private long mHouseId;

    public HouseDetailPresenter(long houseId) {
        mHouseId = houseId;
    }

    public void loadData(final boolean pullToRefresh) {
        getView().showLoading(pullToRefresh);

        Subscription subscription = HttpMethods.getInstance()
                .houseDetailService
                .getHouseDetail(mHouseId)
                .map(new HttpMethods.HttpResultFunc<>(HouseDetailBean.class))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(houseDetailBean -> {
                    // Returns early when no view is attached, since the response may arrive after
                    // the view has gone.
                    if (!isViewAttached()) return;
                    Log.d(TAG, "setData()");
                    getView().setData(houseDetailBean);
                    Log.d(TAG, "showContent()");
                    getView().showContent();
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    Log.d(TAG, "showError(" + throwable.getClass().getSimpleName() + " , " + pullToRefresh + ")");
                    Log.e(TAG, "loadData: ", throwable);
                    getView().showError(throwable, pullToRefresh);
                });

        addSubscription(subscription);
    }


    /**
     * type is HOUSE or HOUSE_TYPE, per the constants above. All four arguments go to the service
     * unchanged.
     */
    public void cancelCollect(int type, String phone, long houseId, long houseTypeId) {
        Subscription subscription = HttpMethods.getInstance().collectService
                .cancelCollect(type, phone, houseId, houseTypeId)
                .compose(SchedulersCompat.<CommonResult>applyIoAndMapSchedulers(CommonResult.class))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    public void onDelayNext(CommonResult s) {
                        // On success the view is told the item is no longer collected. Errors go
                        // to ProgressSubscriber, since onError is not overridden here.
                        getView().setCollected(false);
                    }
                });

        addSubscription(subscription);
    }


    public void collect(String phoneNumber, long houseId, long houseTypeId) {
        Subscription subscription = HttpMethods.getInstance().collectService
                .collect(phoneNumber, houseId, houseTypeId)
                .compose(SchedulersCompat.<CommonResult>applyIoAndMapSchedulers(CommonResult.class))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    protected void onDelayNext(CommonResult result) {
                        // A successful collect marks the item as collected in the view.
                        getView().setCollected(true);
                    }
                });

        addSubscription(subscription);
    }

}
