/*
 * Holds the view between attachView and detachView, and subclasses implement the onStart and
 * onStop hooks.
 */
package com.fenvatro.oneroad.base;

/**
 * MVP中Presenter的基类
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public abstract void onStart();

    public abstract void onStop();
}
