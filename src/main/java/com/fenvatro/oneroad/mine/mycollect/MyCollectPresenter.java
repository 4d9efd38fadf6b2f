/*
 * Fetches the signed-in user's collected listings by phone number and pushes each result into the
 * attached MyCollectView. loadData restarts from page 1 and drives the loading and content states,
 * while loadMoreData fetches a later page and only hands over the data. Each subscription is
 * registered with the base presenter through addSubscription.
 */
package com.fenvatro.oneroad.mine.mycollect;

import android.util.Log;

import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.bean.MyCollectBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;

import rx.Subscription;

public class MyCollectPresenter extends BaseMvpPresenter<MyCollectView> {

	private static final String TAG = MyCollectPresenter.class.getSimpleName();

	public MyCollectPresenter() {

	}

	/**
	 * Loading is shown before the request starts. pullToRefresh is passed back in showError so the
	 * view can tell a refresh failure from a first-load failure.
	 */
	public void loadData(final boolean pullToRefresh, int pageSize) {
		getView().showLoading(pullToRefresh);
		String phoneNumber = UserManager.getInstance().userBean.phone;
		Subscription subscription = HttpMethods.getInstance().mineService.getMyCollectData(phoneNumber, 1, pageSize)
				.compose(SchedulersCompat.applyIoAndMapSchedulers(MyCollectBean.class))
				.subscribe(new MySubscriber<MyCollectBean>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// Results arrive asynchronously, so every view call is guarded by
						// isViewAttached and is dropped once the view has detached.
						if (isViewAttached()) {
							Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
							Log.e(TAG, "onError", e);
							getView().showError(e, pullToRefresh);
						}
					}

					@Override
					public void onNext(MyCollectBean myCollectBean) {
						if (isViewAttached()) {
							Log.d(TAG, "setData()");
							getView().setData(myCollectBean);
							Log.d(TAG, "showContent()");
							getView().showContent();
						}
					}
				});
		addSubscription(subscription);
	}

	/**
	 * Shows no loading state and never calls showContent. Errors are always reported with
	 * pullToRefresh set to true.
	 */
	public void loadMoreData(int page, int pageSize) {
		String phoneNumber = UserManager.getInstance().userBean.phone;
		Subscription subscription = HttpMethods.getInstance().mineService.getMyCollectData(phoneNumber, page, pageSize)
				.compose(SchedulersCompat.applyIoAndMapSchedulers(MyCollectBean.class))
				.subscribe(new MySubscriber<MyCollectBean>() {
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
					public void onNext(MyCollectBean myCollectBean) {
						if (isViewAttached()) {
							Log.d(TAG, "setData()");
							getView().setData(myCollectBean);
						}
					}
				});

		addSubscription(subscription);
	}
}
