/*
 * Loading, content and error view contract for the booking list, with MyDelegationBean as content.
 */
package com.fenvatro.oneroad.mine.mybook;

import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface MyBookView extends MvpLceView<MyDelegationBean> {
}
