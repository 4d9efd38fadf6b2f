/*
 * Mosby loading/content/error activity base that adds a helper to set the translucent status bar
 * flag.
 */
package com.fenvatro.oneroad.base.mvp;

import android.view.View;
import android.view.WindowManager;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceActivity;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

/**
 * 加载/内容/错误三态的Activity基类
 */
public abstract class MyMvpLceActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceActivity<CV, M, V, P> {

    /**
     * 透明状态栏
     */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
