/*
 * Declares string identifiers for events, grouped by comment banners into account actions, house
 * search, theme houses, and the bookings, posts, delegations and orders pages under 我的. Every
 * value starts with android_xdaoz_user_, but only some end in -user, so each exact string must be
 * used as written rather than rebuilt from a pattern. The Javadoc of several house events names a
 * houseName argument, the same string as EventParmeter.HOUSE_NAME.
 */
package com.fenvatro.oneroad.config;

/**
 * Holds only public static final constants, with no methods or instance state, so callers read the
 * fields directly. The shown values are all distinct, and a new one should keep that, since two
 * fields sharing a string could not be told apart by whatever receives them.
 */
public class EventId {
    /*********************用户相关*********************/
    /**
     * 点击注册
     */
    public static final String CLICK_REGISTER = "android_xdaoz_user_xzzc-user";

    /**
     * 注册成功
     */
    public static final String REGISTER_SUCCESS = "android_xdaoz_user_zgzc-user";

    /**
     * 完善资料
     */
    public static final String COMPLETE_INFO = "android_xdaoz_user_wszl-user";

    /**
     * 登录
     */
    public static final String LOGIN = "android_xdaoz_user_dl-user";

    /**
     * 选择性别
     */
    public static final String CHANGE_SEX = "android_xdaoz_user_xb-user";

    /**
     * 查看我的信息
     */
    public static final String CLICK_MY_INFO = "android_xdaoz_user_ckwdzl-user";

    /**
     * 提交反馈意见
     */
    public static final String SUBUMIT_SUGGESTION = "android_xdaoz_user_tjfkyj-user";

    /**
     * 在首页_我的中点击_客服电话
     */
    public static final String CALL_SERVICE = "android_xdaoz_user_bdfwrx";

    /*****************************************************************/

    /*********************找房相关*********************/
    /**
     * 点击搜索
     */
    public static final String SEARCH_HOUSE = "android_xdaoz_user_discover";

    /**
     * 地址找房
     */
    public static final String MAP_FINDHOUSE = "android_xdaoz_user_dizf-user";

    /**
     *
     * 在找房_地图中点击房源小氮图
     */
    public static final String CLICK_HOUSEDETAIL = "android_xdaoz_user_cklpxq";

    /**
     * 在找房_地图中点击房源小氮图上的“订阅该房源”
     * 传参houseName：房源名称
     */
    public static final String REQUEST_HOUSE = "android_xdaoz_user_cgwtzf";

    /**
     * 在找房_地图中点击房源小氮图上的视频
     * 传参houseName：房源名称
     */
    public static final String CLICK_VIDEO = "android_xdaoz_user_cklpsp";

    /**
     * 在找房_地图中点击房源小氮图上的图片
     * 传参houseName：房源名称
     */
    public static final String CLICK_HOUSE_PHOTO = "android_xdaoz_user_cklpxc";

    /**
     * 在找房_地图中点击房源小氮图上的户型
     * 传参houseName：房源名称
     */
    public static final String CLICK_HOUSETYPE = "android_xdaoz_user_ckfy";

    /**
     * 在找房_地图中点击房源小氮图上的户型图片
     * 传参houseName：户型名称
     */
    public static final String CLICK_HOUSETYPE_PHOTO = "android_xdaoz_user_ckfyxc";

    /**
     * 在找房_地图中点击房源小氮图上的户型预约
     * 传参houseName：户型名称
     */
    public static final String BOOK_HOUSETYPE = "android_xdaoz_user_yyfycg";

    /**
     * 在找房_地图中点击房源小氮图上的户型收藏
     * 传参houseName：户型名称
     */
    public static final String COLLECT_HOUSETYPE = "android_xdaoz_user_scfy";

    /**
     * 在找房_地图中点击房源小氮图上点击预约
     * 传参houseName：房源名称
     */
    public static final String BOOK_HOUSE = "android_xdaoz_user_yylpcg";

    /**
     * 在找房_地图中点击房源小氮图上点击收藏
     * 传参houseName：房源名称
     */
    public static final String COLLECT_HOUSE = "android_xdaoz_user_sclp";

    /**
     * 推荐房源
     */
    public static final String RECOMMEND_HOUSE = "android_xdaoz_user_tjlp";

    /**
     * 精品房源
     */
    public static final String COMPETITIVE_HOUSE = "android_xdaoz_user_jplp";

    /**
     * 广告栏
     */
    public static final String AD_BAR = "android_xdaoz_user_ggl";

    /*********************************************************************/

    /*********************主题房源相关*********************/
    /**
     * 主题房源
     */
    public static final String THEME_HOUSE = "android_xdaoz_user_lpzt";

    /**首页轮播条点击*/
    public static final String HOME_COLLECT_HOUSE = "android_xdaoz_user_lpxq-user";

    /*********************************************************************/

    /*********************我的：我的预约*********************/
    /**
     * 点击我的预约
     */
    public static final String CLICK_MY_BOOK = "android_xdaoz_user_ckwdyy";

    /**
     * 取消预约
     */
    public static final String CANCEL_BOOKING = "android_xdaoz_user_qxyy";

    /**
     * 预约房源评价成功
     */
    public static final String BOOK_EVALUAT_SUCCESS = "android_xdaoz_user_yypjcg";

    /*********************************************************************/

    /*********************我的：我的帖子*********************/
    /**
     * 点击我的帖子
     */
    public static final String CLICK_MY_POST = "android_xdaoz_user_ckwdtf";

    /**
     * 查找房源发帖成功
     */
    public static final String POST_HOUSE = "android_xdaoz_user_cgtffy";

    /**
     * 重新发帖
     */
    public static final String CANCEL_POST = "android_xdaoz_user_xxtf";

    /**
     * 帖子评价成功
     */
    public static final String POST_EVALUATE_SUCCESS = "android_xdaoz_user_tfpjcg";

    /*********************************************************************/

    /*********************我的：我的委托*********************/
    /**
     * 点击我的委托
     */
    public static final String CLICK_MY_DELEGATION = "android_xdaoz_user_ckwdwt";

    /**
     * 重新发布委托
     */
    public static final String CANCEL_DELEGATION = "android_xdaoz_user_xxwt";

    /**
     * 委托评价成功
     */
    public static final String DELEGATION_EVALUATE_SUCCESS = "android_xdaoz_user_wtpjcg";

    /*********************************************************************/

    /*********************我的：我的订单*********************/
    /**
     * 订单评价成功
     */
    public static final String ORDER_EVALUATE_SUCCESS = "android_xdaoz_user_wodpjpjcg";

    /*********************************************************************/
}
