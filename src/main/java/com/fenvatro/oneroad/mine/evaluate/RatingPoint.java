/*
 * Holds one order's rating as string fields, with the house score fields used or left unset
 * depending on which constructor built it.
 */
package com.fenvatro.oneroad.mine.evaluate;

import com.fenvatro.oneroad.entity.bean.UnEvaluateOrderInfoBean;

@SuppressWarnings("all")
public class RatingPoint {
    /**
     * Scores are kept as strings, so the initial house score is the text "0", not a number.
     */
    public static final String DEFAULE_POINT = "0";
    public String orderSn;
    public String houseId;
    public String houseTypeId;
    public String houseContent;
    public String houseScore1;
    public String houseScore2;
    public String houseScore3;
    public String serveContent;
    public String serveScore1;
    public String serveScore2;
    public String serveScore3;

    /**
     * 带房源信息的评分，房源评分初始为默认分
     *
     * @param orderSn 订单号
     * @param data    房源信息
     */
    public RatingPoint(String orderSn, UnEvaluateOrderInfoBean data) {
        this.orderSn = orderSn;
        // IDs from the order info are turned into strings with String.valueOf; houseContent and
        // every serve field stay null until set by the caller.
        this.houseId = String.valueOf(data.houseId);
        this.houseTypeId = String.valueOf(data.houseTypeId);
        this.houseScore1 = DEFAULE_POINT;
        this.houseScore2 = DEFAULE_POINT;
        this.houseScore3 = DEFAULE_POINT;
    }

    /**
     * 只带订单号的评分
     *
     * @param orderSn 订单号
     */
    public RatingPoint(String orderSn) {
        // Only the order number is set; every house and serve field, scores included, stays null.
        this.orderSn = orderSn;
    }
}
