/*
 * User profile response extending CommonResult: id, avatar URL, area code, phone, sex, real name,
 * email, an email binding flag and password.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

public class UserBean extends CommonResult {

    public String headImg;
    public String id;
    public String areaCode;
    public String phone;
    public String sex;
    public String realName;
    public String email;
    public boolean bindEmail;
    public String password;
}
