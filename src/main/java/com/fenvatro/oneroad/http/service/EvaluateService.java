/*
 * Retrofit interface for order evaluations, using form POSTs throughout. It lists pending and
 * completed evaluations by phone, and fetches pending or completed order details by orderSn. It
 * submits an evaluation either as one param field or, for published listings, as three scores plus
 * text. Two calls use a {type} placeholder so the caller chooses which endpoint receives the
 * request.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.EvaluateBean;
import com.fenvatro.oneroad.entity.bean.EvaluatedOrderInfoBean;
import com.fenvatro.oneroad.entity.bean.UnEvaluateOrderInfoBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The {type} value is appended straight onto Evaluated or Evaluate and is URL-encoded, so it must
 * be a plain suffix. For example, "Tf" turns Apps/user/Evaluate{type} into Apps/user/EvaluateTf,
 * the same path that submitPostHouseEvaluateInfo posts to. Both list calls parse into
 * EvaluateBean. Pending order info comes back as a list, while completed order info is a single
 * bean.
 */
public interface EvaluateService {
    /**
     * 获取待评价的列表
     *
     * @param phone phone
     */
    @FormUrlEncoded
    @POST("Apps/user/MyEvaluateList")
    Observable<HttpResult<EvaluateBean>> getUnEvaluateResult(@Field("phone") String phone);

    /**
     * 获取已评价的列表
     *
     * @param phone phone
     */
    @FormUrlEncoded
    @POST("Apps/user/MyEvaluatedList")
    Observable<HttpResult<EvaluateBean>> getEvaluatedResult(@Field("phone") String phone);

    /**
     * 获取待评价的订单信息
     *
     * @param orderSn orderSn
     */
    @FormUrlEncoded
    @POST("Apps/user/OrderHouseInfo")
    Observable<HttpResult<List<UnEvaluateOrderInfoBean>>> getUnEvaluateOrderInfo(@Field("orderSn") String orderSn);

    /**
     * 获取已评价的订单信息
     *
     * @param orderSn orderSn
     */
    @FormUrlEncoded
    @POST("Apps/user/Evaluated{type}")
    Observable<HttpResult<EvaluatedOrderInfoBean>> getEvaluatedOrderInfo(@Field("orderSn") String orderSn, @Path("type") String type);

    /**
     * 提交评价的用户信息
     *
     * @param param       param
     * @param evaluateUrl 不同页面源的评价链接
     */
    @FormUrlEncoded
    @POST("Apps/user/Evaluate{type}")
    Observable<HttpResult<CommonResult>> submitEvaluateInfo(@Field("param") String param, @Path("type") String evaluateUrl);

    /**
     * 发布房源提交评价内容
     *
     * @param orderSn      orderSn
     * @param serveScore1  serveScore1
     * @param serveScore2  serveScore2
     * @param serveScore3  serveScore3
     * @param serveContent serveContent
     */
    @FormUrlEncoded
    @POST("Apps/user/EvaluateTf")
    Observable<HttpResult<CommonResult>> submitPostHouseEvaluateInfo(@Field("orderSn") String orderSn,
                                                                     @Field("serveScore1") String serveScore1,
                                                                     @Field("serveScore2") String serveScore2,
                                                                     @Field("serveScore3") String serveScore3,
                                                                     @Field("serveContent") String serveContent);


}
