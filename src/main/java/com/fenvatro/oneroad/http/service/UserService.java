package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.SmsBean;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.entity.bean.UserLoginBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

// 用户的操作
public interface UserService {
    /**
     * 登录 分为快速登录和密码登录
     */
    @FormUrlEncoded
    @POST("Apps/user/userLogin")
    Call<UserLoginBean> userLogin(@Field("phone") String phone, @Field("password") String password);

    /**
     * 注册 获取注册验证码
     *
     * @param phone phone
     */
    @FormUrlEncoded
    @POST("Apps/user/loginSendSms")
    Call<SmsBean> getAuthCode(@Field("phone") String phone);

    /**
     * 注册 获取注册验证码
     *
     * @param phone phone
     */
    @FormUrlEncoded
    @POST("Apps/user/loginSendSms")
    Observable<HttpResult<CommonResult>> getCode(@Field("phone") String phone);

    /**
     * 注册 注册账户
     */
    @FormUrlEncoded
    @POST("Apps/user/userSubmit")
    Call<UserLoginBean> registerAccount(@Field("phone") String phone, @Field("password") String pwd
            , @Field("verificationCode") String verCode);

    /**
     * 用户中心点击退出，发送请求
     */
    @POST("Apps/user/userLogout")
    Call<UserLoginBean> userLogout();

    /**
     * 用户注册
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("Apps/user/userSubmit")
    Observable<HttpResult<List<UserBean>>> register(@FieldMap Map<String, Object> params);

    /**
     * 提交发布的新信息
     */
    @FormUrlEncoded
    @POST("Apps/user/userInfoInsert")
    Observable<HttpResult<UserBean>> changeUserInfo(@Field("phone") String phone, @FieldMap Map<String, String> params);

    /**
     * 修改用户密码
     */
    @FormUrlEncoded
    @POST("Apps/user/passwordChange")
    Observable<HttpResult<CommonResult>> changeUserPwd(@Field("phone") String phone, @Field("password") String password, @Field("passwordNew") String passwordNew);

    /**
     * 忘记密码发送重置验证码
     */
    @FormUrlEncoded
    @POST("Apps/passwordRetakeSendSms")
    Observable<HttpResult<CommonResult>> getRetakeSms(@Field("phone") String phone);

    /**
     * 重置忘记的密码
     */
    @FormUrlEncoded
    @POST("Apps/passwordRetake")
    Observable<HttpResult<CommonResult>> resetUserPwd(@Field("phone") String phone, @Field("password") String password, @Field("verificationCode") String verificationCode);

    /**
     * 校验 注册验证码
     */
    @FormUrlEncoded
    @POST("Apps/user/checkVerification")
    Observable<HttpResult<CommonResult>> codeSubmitVerification(@Field("phone") String phone, @Field("verificationCode") String verificationCode);

    /**
     * 上传图片url
     */
    @Multipart
    @POST("Apps/user/uploadImg")
    Observable<HttpResult<UserBean>> uploadHeadImage(@Part("userId") int phone, @Part MultipartBody.Part file);


    /**
     * 用户反馈接口
     */
    @FormUrlEncoded
    @POST("Apps/user/feedBack")
    Observable<HttpResult<CommonResult>> postAdviceMsg(@Field("userId") String userId, @Field("content") String content);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("Apps/user/userLogin")
    Observable<HttpResult<UserBean>> login(@Field("phone") String phone, @Field("password") String password);

}
