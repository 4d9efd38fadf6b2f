/*
 * Retrofit interface for the home screen. A parameterless GET fetches main-page data, and a second
 * GET fetches topic houses. Its query string is built from a map, with each value turned into
 * text.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.HomeBean;
import com.fenvatro.oneroad.entity.bean.TopicHousesResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HomeService {
    /**
     * 获取首页信息
     *
     * @return HomeBean
     */
    @GET("Apps/mainPageHouse")
    Observable<HttpResult<HomeBean>> getHomeData();

    /**
     * 获取专题房源信息
     */
    @GET("Apps/broker/topicHouse")
    Observable<HttpResult<TopicHousesResponse>> topicHouse(@QueryMap Map<String, Object> params);
}
