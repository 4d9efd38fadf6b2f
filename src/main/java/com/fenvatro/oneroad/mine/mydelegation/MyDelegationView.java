/*
 * Loading, content and error view contract for the delegation-orders screen.
 */
package com.fenvatro.oneroad.mine.mydelegation;

import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface MyDelegationView extends MvpLceView<MyDelegationBean> {
}
