/*
 * Pairs one house with its evaluation for one list row; houseEvaluated may be null when only the
 * house is known.
 */
package com.fenvatro.oneroad.mine.evaluate.evaluatedorder;

import com.fenvatro.oneroad.entity.bean.EvaluatedOrderInfoBean;

/**
 * 实体类  houseType表示房源信息
 * houseEvaluated表示评论信息
 */
public class MyEvaluatedOrderInfo {
    public EvaluatedOrderInfoBean.HouseEvaluateVoBean houseEvaluated;
    public EvaluatedOrderInfoBean.HouseTypesBean houseType;

    public MyEvaluatedOrderInfo(EvaluatedOrderInfoBean.HouseEvaluateVoBean houseEvaluated, EvaluatedOrderInfoBean.HouseTypesBean houseType) {
        this.houseEvaluated = houseEvaluated;
        this.houseType = houseType;
    }

    /**
     * Leaves houseEvaluated null, which makes EvaluatedOrderAdapter hide the rating block for this
     * row.
     */
    public MyEvaluatedOrderInfo(EvaluatedOrderInfoBean.HouseTypesBean houseTypesBean) {
        this.houseType = houseTypesBean;
    }
}
