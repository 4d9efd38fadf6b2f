/*
 * Response, extending CommonResult, carrying one order's house details. Gson maps the JSON key
 * "floor" to totalFloor and "typeFloor" to currentFloor, so renaming those fields leaves the JSON
 * mapping unchanged.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;
import com.google.gson.annotations.SerializedName;

public class UnEvaluateOrderInfoBean extends CommonResult {

    public String houseImg;
    public String houseName;
    public String orderSn;
    public String rentUnit;
    public long houseId;
    public long houseTypeId;
    // 总楼层
    @SerializedName(value = "floor")
    public int totalFloor;
    // 当前楼层
    @SerializedName(value = "typeFloor")
    public int currentFloor;
    public String houseTypeName;
    public int size;
    public int rental;
}
