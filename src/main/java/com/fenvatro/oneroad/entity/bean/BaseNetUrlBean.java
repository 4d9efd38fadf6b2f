/*
 * Message result carrying a phone string plus video and image URL strings.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

public class BaseNetUrlBean extends CommonResult {

    public String phone;
    public String videoUrl;
    public String imageUrl;

}
