/*
 * Retrofit interface with a single parameterless GET that returns preload information, wrapped in
 * HttpResult, as an RxJava Observable.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.BaseNetUrlBean;

import retrofit2.http.GET;

import rx.Observable;

public interface BaseNetUrlService {

    @GET("Apps/preloadInfo")
    Observable<HttpResult<BaseNetUrlBean>> getBaseNetUrl();
}
