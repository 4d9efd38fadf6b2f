/*
 * Loads the current user's posts and delegations for MyPostView through Mosby's loading, content
 * and error states. loadData always requests page 1 and drives showLoading, then setData plus
 * showContent, or showError. loadMoreData requests a given page and only pushes data or an error.
 * Both read the phone number from UserManager, pass the request through
 * SchedulersCompat.applyIoAndMapSchedulers with MyPostBean.class, and hand the Subscription to
 * addSubscription. Callbacks check isViewAttached because a response can arrive after the view has
 * detached.
 */
package com.fenvatro.oneroad.mine.mypost;

import android.util.Log;

import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.bean.MyPostBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;

import rx.Subscription;

/**
 * 我的发布，我的委托的Presenter
 */

public class MyPostPresenter extends BaseMvpPresenter<MyPostView> {
    private static final String TAG = "MyPostPresenter";


    /**
     * pullToRefresh is passed on to showLoading and showError. getView is called here without an
     * attach check, so the view must be attached when this runs.
     */
    public void loadData(final boolean pullToRefresh, int pageSize) {
        // show loading view
        getView().showLoading(pullToRefresh);

        // Requires a logged-in user; a null userBean throws before any request is made.
        String phoneNumber = UserManager.getInstance().userBean.phone;
        //通过RxJava发起我的委托和我的发布请求
        Subscription subscribe = HttpMethods.getInstance().mineService.getMyPostData(phoneNumber, 1, pageSize)
                .compose(SchedulersCompat.applyIoAndMapSchedulers(MyPostBean.class))
                .subscribe(new MySubscriber<MyPostBean>() {

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the attach check, so it runs whether or not
                        // the view is still there.
                        super.onError(e);

                        if (isViewAttached()) {
                            Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
                            Log.e(TAG, "onError", e);
                            getView().showError(e, pullToRefresh);
                        }
                    }

                    @Override
                    public void onNext(MyPostBean data) {
                        if (isViewAttached()) {
                            Log.d(TAG, "setData()");
                            getView().setData(data);
                            Log.d(TAG, "showContent()");
                            getView().showContent();
                        }

                    }
                });

        addSubscription(subscribe);


    }

    /**
     * 加载更多
     */
    public void loadMoreData(int pageNo, int pageSize) {
        // Unlike loadData, this shows no loading state and does not call showContent on success.
        // Errors are always reported with pullToRefresh true.
        String phoneNumber = UserManager.getInstance().userBean.phone;
        //通过RxJava发起我的委托和我的发布请求
        Subscription subscribe = HttpMethods.getInstance().mineService.getMyPostData(phoneNumber, pageNo, pageSize)
                .compose(SchedulersCompat.applyIoAndMapSchedulers(MyPostBean.class))
                .subscribe(new MySubscriber<MyPostBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (isViewAttached()) {
                            Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + ")");
                            Log.e(TAG, "onError", e);
                            getView().showError(e, true);
                        }
                    }

                    @Override
                    public void onNext(MyPostBean data) {
                        if (isViewAttached()) {
                            Log.d(TAG, "setData()");
                            // setData receives only this page's MyPostBean, so any merging with
                            // earlier pages is up to the view.
                            getView().setData(data);
                        }

                    }
                });

        addSubscription(subscribe);

    }

}
