/*
 * Base for the app's plain activities. bindView sets the layout, binds ButterKnife fields, then
 * runs the initEvent hook, and subclasses can also make the status bar translucent.
 */
package com.fenvatro.oneroad.base;

import android.support.annotation.LayoutRes;
import android.view.WindowManager;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity基类：绑定布局与控件，提供生命周期绑定
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * 设置布局，绑定控件，再初始化事件
     */
    protected void bindView(@LayoutRes int layoutId) {
        setContentView(layoutId);
        ButterKnife.bind(this);
        // Runs after binding, so overrides can use the bound views.
        initEvent();
    }

    protected void initEvent() {
    }

    /**
     * 透明状态栏
     */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
