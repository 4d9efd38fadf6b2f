/*
 * Message result holding three lists of order entries that share one shape.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class EvaluateBean extends CommonResult {

    public List<OrderInfo> appsMyEvaluateModel1;
    public List<OrderInfo> appsMyEvaluateModel2;
    public List<OrderInfo> appsMyEvaluateModel3;

    /**
     * One order entry with house name, order number, type, work number, consultant and three Date
     * fields.
     */
    public static class OrderInfo{
        /**
         "orderSn": "Y180123090955LG",
         "orderType": "N", type
         "workNumber": "2", str1
         "finishingTime": 1517796923000,
         "rateTime": 1517798504000,
         "consultant": "" str2
         */
        public String houseName;
        public String orderType;
        public String workNumber;
        public Date finishingTime;
        public Date rateTime;
        public String consultant;
        /**
         * Gson fills createTime from the JSON key createTime or, failing that, from the alternate
         * key time.
         */
        @SerializedName(value = "createTime", alternate = {"time"})
        public Date createTime;
        public String orderSn;
    }
}
