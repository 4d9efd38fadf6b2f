/*
 * View contract for the home screen: loading, content and error states over a HomeBean.
 */
package com.fenvatro.oneroad.home;

import com.fenvatro.oneroad.entity.bean.HomeBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface HomeView extends MvpLceView<HomeBean> {
}
