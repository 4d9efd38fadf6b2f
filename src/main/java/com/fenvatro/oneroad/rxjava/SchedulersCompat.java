/*
 * Transformers that run a request on the io scheduler and deliver its results on the Android main
 * thread. The two mapping variants first turn an HttpResult into its payload through
 * HttpMethods.HttpResultFunc.
 */
package com.fenvatro.oneroad.rxjava;

import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.http.HttpMethods;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：io线程执行，主线程回调
 */
public class SchedulersCompat {

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        // For observables that are already mapped, such as the CommonResult requests.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 线程切换并解析返回结果，result为空时生成clazz的实例
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> applyIoAndMapSchedulers(Class<T> clazz) {
        // subscribeOn moves the whole upstream chain to io, so the map also runs there, ahead of
        // the switch to the main thread.
        return observable -> observable.map(new HttpMethods.HttpResultFunc<>(clazz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<HttpResult<T>, T> applyIoAndMapSchedulers() {
        return observable -> observable.map(new HttpMethods.HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
