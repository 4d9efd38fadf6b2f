/*
 * Carries a single public message string, left null by the no-argument constructor.
 */
package com.fenvatro.oneroad.entity;

public class CommonResult {
    public String successMessage;

    public CommonResult(String msg) {
        successMessage = msg;
    }

    public CommonResult() {}
}
