package com.fenvatro.oneroad.home.housetopic;

import com.fenvatro.oneroad.base.mvp.BaseMvpPresenter;

/**
 * Presenter for the topic-house view; it holds no logic beyond its tag.
 */
public class HouseTopicPresenter extends BaseMvpPresenter<HouseTopicView> {
    private final static String TAG = "HouseTopicPresenter";
}
