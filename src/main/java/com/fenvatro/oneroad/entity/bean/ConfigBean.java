/*
 * Configuration payload: phone, image and video domains, a city list and search parameters.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.List;

public class ConfigBean {
    public String phone;
    public String domainImages;
    public String domainVideos;
    public List<CityBean> cityList;
    public SearchParamInfo searchParamInfo;
}
