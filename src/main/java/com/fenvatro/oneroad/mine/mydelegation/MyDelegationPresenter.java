/*
 * Fetches the signed-in user's delegation orders by phone number and passes them to the attached
 * MyDelegationView. loadData restarts from page 1 and drives the loading and content states, while
 * loadMoreData fetches the requested page and only hands over data. Both paths run setItemTypes on
 * the response before setData, because the adapter picks each row's layout from that type.
 */
package com.fenvatro.oneroad.mine.mydelegation;

import android.util.Log;

import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.MySubscriber;

import rx.Subscription;

public class MyDelegationPresenter extends BaseMvpPresenter<MyDelegationView> {

	private static final String TAG = "MyBookPresenter";

	public MyDelegationPresenter() {

	}

	/**
	 * numberPager is the page size. showLoading runs before the request, and pullToRefresh is
	 * passed back in showError.
	 */
	public void loadData(final boolean pullToRefresh, int numberPager) {
		getView().showLoading(pullToRefresh);
		String phoneNumber = UserManager.getInstance().userBean.phone;
		Subscription subscription = HttpMethods.getInstance().mineService
				.getMyDelegationData(phoneNumber, 1, numberPager)
				.compose(SchedulersCompat.applyIoAndMapSchedulers(MyDelegationBean.class))
				.subscribe(new MySubscriber<MyDelegationBean>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if (isViewAttached()) {
							Log.d(TAG, "showError(" + e.getClass().getSimpleName() + " , " + pullToRefresh + ")");
							Log.e(TAG, "onError", e);
							getView().showError(e, pullToRefresh);
						}
					}

					@Override
					public void onNext(MyDelegationBean myBookBean) {
						// Item types are set even if the view has detached, since this step only
						// changes the response beans.
						setItemTypes(myBookBean);
						// Callbacks arrive asynchronously, so view calls are skipped once the view
						// has detached.
						if (isViewAttached()) {
							Log.d(TAG, "setData()");
							getView().setData(myBookBean);
							Log.d(TAG, "showContent()");
							getView().showContent();
						}
					}
				});

		addSubscription(subscription);
	}

	/**
	 * No loading state or showContent here. Errors are always reported with pullToRefresh set to
	 * true.
	 */
	public void loadMoreData(int page, int numberPager) {
		String phoneNumber = UserManager.getInstance().userBean.phone;
		Subscription subscription = HttpMethods.getInstance().mineService.getMyDelegationData(phoneNumber, page, numberPager)
				.compose(SchedulersCompat.applyIoAndMapSchedulers(MyDelegationBean.class))
				.subscribe(new MySubscriber<MyDelegationBean>() {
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
					public void onNext(MyDelegationBean myBookBean) {
						setItemTypes(myBookBean);
						if (isViewAttached()) {
							Log.d(TAG, "setData()");
							getView().setData(myBookBean);
						}
					}
				});

		addSubscription(subscription);
	}

	/**
	 * Item types must be set before setData, since the adapter picks the layout from them: MATCH
	 * when there are matches, else TEXT.
	 */
	private static void setItemTypes(MyDelegationBean myBookBean) {
		for (MyDelegationBean.ResultsBean bean : myBookBean.results) {
			// A null houseTypes list counts as no matches and gives TEXT; a list of two matches
			// gives MATCH.
			if (bean.houseTypes != null && bean.houseTypes.size() > 0) {
				bean.setItemType(MyDelegationBean.ResultsBean.MATCH);
			} else {
				bean.setItemType(MyDelegationBean.ResultsBean.TEXT);
			}
		}
	}
}
