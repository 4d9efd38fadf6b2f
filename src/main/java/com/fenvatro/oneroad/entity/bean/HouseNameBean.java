/*
 * Message result carrying one house id and its name.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

public class HouseNameBean extends CommonResult {

    public int houseId;
    public String houseName;
}
