/*
 * Load-content-error view for house search results, with addData appending a further page.
 */
package com.fenvatro.oneroad.finding;

import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

/**
 * @Description 找房View
 */

public interface FindingView extends MvpLceView<HouseSearchResultBean> {
    void addData(HouseSearchResultBean result);
}
