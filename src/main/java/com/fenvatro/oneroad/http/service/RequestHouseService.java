/*
 * Retrofit interface for a house-finding request. It submits the request as form fields from a
 * map, asks for an SMS code, and fetches lookup lists of rent units, house types, area ranges and
 * house names. Rent unit and house type lookups return plain Calls. Area ranges and house names
 * arrive as HttpResult-wrapped lists inside Observables.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.AreaModelBean;
import com.fenvatro.oneroad.entity.bean.DimTypeBean;
import com.fenvatro.oneroad.entity.bean.HouseNameBean;
import com.fenvatro.oneroad.entity.bean.RentUnitBean;
import com.fenvatro.oneroad.entity.bean.UserBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * postAppsEntrusFind has the same signature as in PostHouseService but posts to
 * Apps/house/AppsAddEntrustFind. Most other calls likewise use Apps/house paths, so the two
 * interfaces cannot stand in for each other even where their signatures match.
 */
public interface RequestHouseService {
    /**
     * 委托找房提交
     */
    @FormUrlEncoded
    @POST("Apps/house/AppsAddEntrustFind")
    Observable<HttpResult<UserBean>> postAppsEntrusFind(@FieldMap Map<String, String> params);

    /**
     * 获取租金单位(元/天，元/月)列表
     */
    @GET("Apps/house/getRentUnit")
    Call<RentUnitBean> getRentUnit();

    /**
     * 获取DimType(几房)列表
     */
    @GET("Apps/house/getDimHtype")
    Call<DimTypeBean> getDimHtype();

    /**
     * 获取短信验证码
     */
    @GET("Apps/house/codeSendSms")
    Observable<HttpResult<CommonResult>> getCodeSendSms(@Query("phoneNumber") String phoneNumber);

    /**
     * 获取面积区间List
     */
    @GET("Apps/house/getDimL4AreaModelList")
    Observable<HttpResult<List<AreaModelBean>>> getAreaModeList();

    /**
     * 获取楼盘名称列表
     */
    @GET("Apps/house/getHouseList")
    Observable<HttpResult<List<HouseNameBean>>> getHouseList();
}
