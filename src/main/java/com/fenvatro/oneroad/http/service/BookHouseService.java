/*
 * Retrofit interface for booking a house viewing. One form-encoded POST sends whatever fields the
 * caller puts in a map. One GET asks for an SMS verification code for a phone number. Both calls
 * return cold RxJava Observables, so no request is sent until something subscribes.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.UserBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BookHouseService {
    /**
     * 提交预约看房信息
     */
    @FormUrlEncoded
    @POST("Apps/booking/bookingHouse")
    Observable<HttpResult<UserBean>> bookHouse(@FieldMap Map<String, String> params);

    /**
     * 获取短信验证码
     */
    @GET("Apps/booking/codeSendSms")
    Observable<HttpResult<CommonResult>> getCodeSendSms(@Query("phoneNumber") String phoneNumber);

}
