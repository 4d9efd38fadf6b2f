package com.fenvatro.oneroad.mine.mypost;

import com.fenvatro.oneroad.entity.bean.MyPostBean;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

/**
 * 我的发布，我的委托的ViewInterface
 */

public interface MyPostView extends MvpLceView<MyPostBean> {
}
