/*
 * Mosby presenter that collects the Rx subscriptions added by subclasses and unsubscribes them
 * when the view detaches without the instance being retained.
 */
package com.fenvatro.oneroad.base.mvp;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 在View解除绑定时取消所有加入的订阅
 */
public class BaseMvpPresenter<V extends MvpView> extends MvpBasePresenter<V> {

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (!retainInstance) {
            // clear unsubscribes the current subscriptions but leaves the composite usable, so
            // later subscriptions can still be added.
            mSubscriptions.clear();
        }
    }
}
