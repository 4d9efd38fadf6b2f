/*
 * Login response extending CommonResult that declares msg, success, resultCode and a data wrapper
 * holding one string result.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

public class UserLoginBean extends CommonResult {

    public String msg;
    public boolean success;
    public String resultCode;
    public DataBean data;

    public static class DataBean {

        public String result;
    }
}
