/*
 * Home page response: the image domain, advertisements and three house lists. The list getters
 * return an empty list when the field is null, so callers can iterate without checking for null.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据
 */
public class HomeBean extends CommonResult {

    private String domainImages;
    private List<AdvertiseModelsBean> advertiseModels;
    private List<GenreHouseBean.DataBean.ResultBean.TopicHouseMainModelsBean> topicHouseMainModels;
    private List<GenreHouseBean.DataBean.ResultBean.ExcellentHouseModelsBean> excellentHouseModels;
    private List<GenreHouseBean.DataBean.ResultBean.RecommendHouseModelsBean> recommendHouseModels;

    public String getDomainImages() {
        return domainImages;
    }

    public List<AdvertiseModelsBean> getAdvertiseModels() {
        // On a null field each call builds a new empty list, so anything added to the returned
        // list is not kept in the bean.
        return advertiseModels != null ? advertiseModels : new ArrayList<>();
    }

    public List<GenreHouseBean.DataBean.ResultBean.TopicHouseMainModelsBean> getTopicHouseMainModels() {
        return topicHouseMainModels != null ? topicHouseMainModels : new ArrayList<>();
    }

    public List<GenreHouseBean.DataBean.ResultBean.ExcellentHouseModelsBean> getExcellentHouseModels() {
        return excellentHouseModels != null ? excellentHouseModels : new ArrayList<>();
    }

    public List<GenreHouseBean.DataBean.ResultBean.RecommendHouseModelsBean> getRecommendHouseModels() {
        return recommendHouseModels != null ? recommendHouseModels : new ArrayList<>();
    }

    /**
     * One advertisement entry: its title, image URL and link URL, readable only through the
     * getters.
     */
    public static class AdvertiseModelsBean {
        private String title;
        private String imgUrl;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
