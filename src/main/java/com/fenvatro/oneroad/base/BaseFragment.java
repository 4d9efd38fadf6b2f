/*
 * Empty initView and initEvent hooks that subclasses override and call themselves.
 */
package com.fenvatro.oneroad.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类，子类自行调用initView与initEvent
 */
public abstract class BaseFragment extends Fragment {

    public void initView() {
    }

    public void initEvent() {
    }
}
