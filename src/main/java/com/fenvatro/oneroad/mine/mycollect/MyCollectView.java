/*
 * Loading, content and error view contract for the collected-listings screen.
 */
package com.fenvatro.oneroad.mine.mycollect;

import com.fenvatro.oneroad.entity.bean.MyCollectBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface MyCollectView extends MvpLceView<MyCollectBean> {
}
