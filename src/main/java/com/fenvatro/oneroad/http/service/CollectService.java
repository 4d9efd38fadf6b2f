/*
 * Retrofit interface that follows or unfollows a house and house type for a phone number, using
 * form-encoded POSTs. The unfollow call adds a type field, documented as 0 or 1, which the follow
 * call lacks. Both calls send their ids as long values written as decimal text.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The unfollow path and its field names match MineService.cancelMyCollect, but that method takes
 * the ids as int rather than long.
 */
public interface CollectService {
    /**
     * 我要关注
     *
     * @param phoneNumber 手机号码
     * @param houseId     楼盘id
     * @param houseTypeId 户型ID
     */
    @FormUrlEncoded
    @POST("Apps/collect/collectHouse")
    Observable<HttpResult<CommonResult>> collect(@Field("phoneNumber") String phoneNumber,
                                                 @Field("houseId") long houseId,
                                                 @Field("houseTypeId") long houseTypeId);

    /**
     * 我要取消关注
     *
     * @param type        0:二手房、1：租房
     * @param phoneNumber 手机号码
     * @param houseId     楼盘id
     * @param houseTypeId 户型ID
     */
    @FormUrlEncoded
    @POST("Apps/collect/delectMyCollectHouse")
    Observable<HttpResult<CommonResult>> cancelCollect(@Field("type") int type,
                                                       @Field("phoneNumber") String phoneNumber,
                                                       @Field("houseId") long houseId,
                                                       @Field("houseTypeId") long houseTypeId);

}
