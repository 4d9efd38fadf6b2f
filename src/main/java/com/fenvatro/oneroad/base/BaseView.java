package com.fenvatro.oneroad.base;

/**
 * MVP中View的基类接口
 */
public interface BaseView {
}
