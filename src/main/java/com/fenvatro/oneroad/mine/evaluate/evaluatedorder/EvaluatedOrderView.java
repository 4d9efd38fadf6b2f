/*
 * Loading, content and error view contract whose content is an EvaluatedOrderInfoBean.
 */
package com.fenvatro.oneroad.mine.evaluate.evaluatedorder;

import com.fenvatro.oneroad.entity.bean.EvaluatedOrderInfoBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

@SuppressWarnings("all")
public interface EvaluatedOrderView extends MvpLceView<EvaluatedOrderInfoBean> {
}
