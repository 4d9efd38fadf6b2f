/*
 * Retrofit interface for a house's detail screens. Detail and house-type detail both parse into
 * HouseDetailBean inside HttpResult and return Observables. Location data instead comes back as a
 * plain Call of HouseLocationBean with no HttpResult wrapper, so the caller must execute or
 * enqueue it.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.entity.bean.HouseLocationBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 楼盘详情 service
 */
public interface HouseDetailService {

    /**
     * Sends only houseId. getHouseTypeDetail adds houseTypeId and hits a different path but parses
     * into the same bean.
     */
    @GET("Apps/house/AppsHouseDetail")
    Observable<HttpResult<HouseDetailBean>> getHouseDetail(@Query("houseId") long houseId);

    /**
     * 获取户型列表及详情数据
     */
    @GET("Apps/house/AppsHouseTpyeDetail")
    Observable<HttpResult<HouseDetailBean>> getHouseTypeDetail(@Query("houseId") long houseId,
                                                               @Query("houseTypeId") long houseTypeId);


    /**
     * 楼盘主界面获取周边配餐、楼盘评论/标签、横向滑动户型数据
     */
    @GET("Apps/house/AppsHouseLocation")
    Call<HouseLocationBean> getHouseLocation(@Query("houseId") long houseId);

}
