/*
 * House-detail view over a HouseDetailBean that also shows the collected state.
 */
package com.fenvatro.oneroad.housedetail;

import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface HouseDetailView extends MvpLceView<HouseDetailBean> {
    void setCollected(boolean collected);
}
