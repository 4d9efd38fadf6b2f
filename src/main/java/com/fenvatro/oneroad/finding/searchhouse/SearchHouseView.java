/*
 * Loading-content-error view for a HouseSearchResultBean, plus showHistory, which the presenter
 * calls after each result.
 */
package com.fenvatro.oneroad.finding.searchhouse;

import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface SearchHouseView extends MvpLceView<HouseSearchResultBean> {

    void showHistory();
}
