/*
 * Base subscriber for callers that implement only onNext: completion does nothing, and errors are
 * logged as warnings under the MySubscriber tag.
 */
package com.fenvatro.oneroad.rxjava.subscribers;

import android.util.Log;

import rx.Subscriber;

/**
 * 只需实现onNext的订阅者，错误只记录日志
 */
public abstract class MySubscriber<T> extends Subscriber<T> {

    private static final String TAG = "MySubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
    }
}
