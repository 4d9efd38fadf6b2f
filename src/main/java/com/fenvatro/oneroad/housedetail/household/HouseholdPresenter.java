/*
 * Drives the house-type detail screen: it loads one detail record for the house and house-type IDs
 * fixed at construction, and sends collect and cancel-collect requests, reporting results to the
 * attached HouseDetailView. Each request is a network call from the shared HttpMethods instance
 * whose response is mapped, composed with SchedulersCompat schedulers and subscribed, and each
 * resulting Subscription is handed to addSubscription. loadData calls showLoading first, then on
 * success showContent followed by setData, or showError on failure, with both callbacks skipped
 * when no view is attached. collect and cancelCollect change only the collected flag, through
 * setCollected.
 */
package com.fenvatro.oneroad.housedetail.household;

import android.util.Log;

import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.housedetail.HouseDetailView;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @description: 户型详情的P层
 */

public class HouseholdPresenter extends BaseMvpPresenter<HouseDetailView> {
    /**
     * 楼盘ID
     */
    private long mHouseId;
    /**
     * 户型ID
     */
    private long mHousetypeId;
    /**
     * Type codes for cancelCollect.
     */
    public static final int HOUSE = 0;
    public static final int HOUSE_TYPE = 1;
    private static final String TAG = "HouseholdPresenter";

    /**
     * 构造函数
     *
     * @param houseId     楼盘Id
     * @param housetypeId   户型Id
     */
    public HouseholdPresenter(long houseId, long housetypeId) {
        // The IDs are fixed here and loadData always requests this pair, while collect and
        // cancelCollect take their IDs as arguments instead of reading these fields.
        this.mHouseId = houseId;
        this.mHousetypeId = housetypeId;
    }

    /**
     * 加载网络数据
     *
     * @param pullToRefresh 是否是重新加载
     */
    public void loadData(boolean pullToRefresh) {
        // The same pullToRefresh flag is given to showLoading here and, on failure, to showError,
        // so both calls describe the same kind of load.
        getView().showLoading(pullToRefresh);
        // Tracked like collect and cancelCollect, so leaving the screen cancels it.
        addSubscription(HttpMethods.getInstance().houseDetailService
                .getHouseTypeDetail(mHouseId, mHousetypeId)
                .map(new HttpMethods.HttpResultFunc<>(HouseDetailBean.class))
                .compose(SchedulersCompat.<HouseDetailBean>applyIoSchedulers())
                .subscribe(new Action1<HouseDetailBean>() {
                               @Override
                               public void call(HouseDetailBean houseDetailBean) {
                                   // The callback runs only after the request completes, by which
                                   // time the view may have detached; the check skips the update
                                   // in that case.
                                   if (isViewAttached()) {
                                       Log.d(TAG, "showContent()");
                                       // showContent is called before setData, so the content
                                       // state is switched in first and then filled with the
                                       // loaded bean.
                                       getView().showContent();
                                       getView().setData(houseDetailBean);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (isViewAttached()) {
                                    Log.d(TAG, "showError(" + throwable.getClass().getSimpleName() + " , "
                                            + pullToRefresh + ")");
                                    // The view receives both the throwable and the pullToRefresh
                                    // value captured from the method parameter.
                                    getView().showError(throwable, pullToRefresh);
                                }
                            }
                        }));
    }

    /**
     * 取消收藏
     *
     * @param type   收藏类型
     * @param phone  手机号
     * @param hid    楼盘Id
     * @param typeId 户型Id
     */
    public void cancelCollect(int type, String phone, long hid, long typeId) {
        // type is sent as given, with HOUSE and HOUSE_TYPE above declared as its codes, and the
        // IDs come from the arguments, not from the presenter's fields.
        Subscription subscription = HttpMethods.getInstance()
                .collectService
                .cancelCollect(type, phone, hid, typeId)
                .compose(SchedulersCompat.applyIoAndMapSchedulers(CommonResult.class))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    public void onDelayNext(CommonResult result) {
                        // Only the collected state changes; the CommonResult body is not read, and
                        // failures are left to ProgressSubscriber's own handling.
                        getView().setCollected(false);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 收藏
     *
     * @param phone  手机号
     * @param hid    要收藏的楼盘Id
     * @param typeId 要收藏的户型Id
     */
    public void collect(String phone, long hid, long typeId) {
        Subscription subscription = HttpMethods.getInstance()
                .collectService
                .collect(phone, hid, typeId)
                .compose(SchedulersCompat.applyIoAndMapSchedulers(CommonResult.class))
                .subscribe(new ProgressSubscriber<CommonResult>() {
                    @Override
                    public void onDelayNext(CommonResult result) {
                        // Mirror of cancelCollect: success sets the collected state to true and
                        // the result body goes unused.
                        getView().setCollected(true);
                    }
                });
        addSubscription(subscription);
    }
}
