/*
 * View contract for the topic-house list: loading, content and error states over a
 * TopicHousesResponse.
 */
package com.fenvatro.oneroad.home.housetopic;

import com.fenvatro.oneroad.entity.bean.TopicHousesResponse;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface HouseTopicView extends MvpLceView<TopicHousesResponse> {

}
