/*
 * Base subscriber that passes each item to onDelayNext and each error to onDelayError. By default
 * onDelayError shows the error through ToastUtils.showError, and subclasses can override it to
 * handle errors another way.
 */
package com.fenvatro.oneroad.rxjava.subscribers;

import com.fenvatro.oneroad.util.ToastUtils;

import rx.Subscriber;

/**
 * 请求结果交给onDelayNext；出错时默认把错误信息提示给用户
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onDelayError(e);
    }

    @Override
    public void onNext(T t) {
        onDelayNext(t);
    }

    protected abstract void onDelayNext(T t);

    protected void onDelayError(Throwable e) {
        ToastUtils.showError(e);
    }
}
