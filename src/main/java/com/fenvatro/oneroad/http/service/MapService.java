/*
 * Retrofit interface for the map view. Two GETs hit the same map endpoint and differ only in the
 * bean they parse into. A form POST lists the house types of one house.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.MapHouseResultBean;
import com.fenvatro.oneroad.entity.bean.MapHouseholdBean;
import com.fenvatro.oneroad.entity.bean.MapRegionResultBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MapService {

    /**
     * The level is sent under the query name mapLavel, and both maps follow it as extra query
     * pairs. Double values go out as decimal text, so an entry holding 30.5 adds "=30.5".
     */
    @GET("Apps/house/AppsHouseMap")
    Observable<HttpResult<MapHouseResultBean>> getHouseData(@Query("mapLavel") int mapLevel, @QueryMap Map<String, Double> params, @QueryMap Map<String, String> map);

    /**
     * houseId is an int here, whereas HouseDetailService takes it as a long.
     */
    @FormUrlEncoded
    @POST("Apps/house/AppsHouseTpyeList")
    Observable<HttpResult<MapHouseholdBean>> getHouseholdData(@Field("houseId") int houseId);

    /**
     * Given the same arguments, this builds exactly the same request as getHouseData. Only the
     * response type differs, so the caller must pick the method that matches the JSON returned at
     * that level.
     */
    @GET("Apps/house/AppsHouseMap")
    Observable<HttpResult<MapRegionResultBean>> getRegionData(@Query("mapLavel") int mapLevel, @QueryMap Map<String, Double> params, @QueryMap Map<String, String> map);

}
