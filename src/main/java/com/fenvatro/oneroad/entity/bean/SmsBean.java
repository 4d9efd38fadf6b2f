/*
 * Response envelope with msg, success, resultCode and a data object holding one string result.
 */
package com.fenvatro.oneroad.entity.bean;

public class SmsBean {

    public String msg;
    public boolean success;
    public String resultCode;
    public DataBean data;

    public static class DataBean {

        public String result;
    }
}
