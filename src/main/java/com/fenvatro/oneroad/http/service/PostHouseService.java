/*
 * Retrofit interface for publishing a house listing. A form POST carries the listing as a field
 * map, another call requests an SMS code, and three lookups fetch rent units, house types and area
 * ranges. The lookups return plain Calls parsed straight into their beans, while the post and SMS
 * calls return HttpResult-wrapped Observables.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.AreaModelBean;
import com.fenvatro.oneroad.entity.bean.DimTypeBean;
import com.fenvatro.oneroad.entity.bean.RentUnitBean;
import com.fenvatro.oneroad.entity.bean.UserBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Method names match RequestHouseService, but most paths here sit under Apps/enteringHouse instead
 * of Apps/house. getDimHtype is the exception and uses the same path in both interfaces.
 * getAreaModeList also differs: it returns a Call of one AreaModelBean here, but an Observable
 * list there.
 */
public interface PostHouseService {
    /**
     * 发布房源
     */
    @FormUrlEncoded
    @POST("Apps/enteringHouse/AppsAddEnteringHouse")
    Observable<HttpResult<UserBean>> postAppsEntrusFind(@FieldMap Map<String, String> params);

    /**
     * 获取租金单位列表
     */
    @GET("Apps/enteringHouse/getRentUnit")
    Call<RentUnitBean> getRentUnit();

    /**
     * 获取户型列表
     */
    @GET("Apps/house/getDimHtype")
    Call<DimTypeBean> getDimHtype();

    /**
     * 获取短信验证码
     */
    @GET("Apps/enteringHouse/codeSendSms")
    Observable<HttpResult<CommonResult>> getCodeSendSms(@Query("phoneNumber") String phoneNumber);

    /**
     * 获取面积区间列表
     */
    @GET("Apps/enteringHouse/getDimL4AreaModelList")
    Call<AreaModelBean> getAreaModeList();
}
