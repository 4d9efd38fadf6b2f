/*
 * Retrofit interface for the user's own lists and for cancelling their entries. Four paged list
 * calls take a phone, a page number and a page size. Bookings, posts and collections are sent as
 * GET query parameters, while delegations go as a form POST. Bookings, delegations and posts each
 * cancel by orderSn through a form POST, while collections cancel by type, phone and ids. A
 * version check call sits here as well.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.MyCollectBean;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.entity.bean.MyPostBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The phone goes out as phone in most calls but as phoneNumber in getMyPostData and
 * cancelMyCollect. pageNum is always sent under the name pageNo. For example, page 2 with size 10
 * adds pageNo=2&pageSize=10 to the request.
 */
public interface MineService {

    /**
     * 获取我的预约列表
     */
    @GET("Apps/myBooking/myBookingHouse")
    Observable<HttpResult<MyDelegationBean>> getMyBookData(@Query("phone") String phone, @Query("pageNo") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取我的委托列表
     */
    @FormUrlEncoded
    @POST("Apps/user/MyFindHouse")
    Observable<HttpResult<MyDelegationBean>> getMyDelegationData(@Field("phone") String phone, @Field("pageNo") int pageNum, @Field("pageSize") int pageSize);


    /**
     * 获取我的发布列表
     */
    @GET("Apps/myEntering/myEnteringHouse")
    Observable<HttpResult<MyPostBean>> getMyPostData(@Query("phoneNumber") String phone, @Query("pageNo") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取我的收藏列表
     */
    @GET("Apps/collect/showMyCollectHouse")
    Observable<HttpResult<MyCollectBean>> getMyCollectData(@Query("phone") String phone, @Query("pageNo") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 取消预约
     */
    @FormUrlEncoded
    @POST("Apps/myBooking/cancelReservation")
    Observable<HttpResult<CommonResult>> cancelMyBook(@Field("orderSn") String orderSn);

    /**
     * 取消委托
     */
    @FormUrlEncoded
    @POST("Apps/user/cancelFindHouse")
    Observable<HttpResult<CommonResult>> cancelMyDelegation(@Field("orderSn") String orderSn);

    /**
     * 取消发布
     */
    @FormUrlEncoded
    @POST("Apps/myEntering/cancelEntering")
    Observable<HttpResult<CommonResult>> cancelMyPost(@Field("orderSn") String orderSn);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("Apps/collect/delectMyCollectHouse")
    Observable<HttpResult<CommonResult>> cancelMyCollect(@Field("type") int type, @Field("phoneNumber") String phoneNumber, @Field("houseId") int houseId, @Field("houseTypeId") int houseTypeId);

    /**
     * HttpResult is used as a raw type here, unlike every other call in this file. The version
     * name is sent as the version query parameter.
     */
    @GET("Apps/checkUpdate")
    Observable<HttpResult> checkUpdate(@Query("version") String versionName);

}
