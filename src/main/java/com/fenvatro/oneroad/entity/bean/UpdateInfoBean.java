package com.fenvatro.oneroad.entity.bean;

/**
 * 版本更新信息
 */
public class UpdateInfoBean {
}
