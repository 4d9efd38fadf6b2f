/*
 * Retrofit interface for the city list, the search filter options and paged search results. Three
 * overloads of getHouseSearchResult all GET the same path and differ only in which query
 * parameters they send.
 */
package com.fenvatro.oneroad.http.service;

import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.fenvatro.oneroad.entity.bean.OpenCityListBean;
import com.fenvatro.oneroad.entity.bean.SearchParamInfo;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Example: keyWord "a" with pageNo "2" produces search?keyWord=a&pageNo=2. The map overload can
 * send that pair or any other set of parameters, and the no-argument overload sends none. pageNo
 * is a String here, unlike the int page numbers in MineService.
 */
public interface HouseSearchService {
    /**
     * 获取选择城市列表的数据
     */
    @GET("Apps/CityPreload")
    Observable<HttpResult<OpenCityListBean>> getCityPreload();

    /**
     * 获取首页筛选条件
     */
    @GET("Apps/SearchParam")
    Observable<HttpResult<SearchParamInfo>> getSearchParam();


    /**
     * 获取搜索页面搜索结果数据
     */
    @GET("Apps/pageList/search")
    Observable<HttpResult<HouseSearchResultBean>> getHouseSearchResult(@Query("keyWord") String keyWord, @Query("pageNo") String pageNo);

    /**
     * 获取搜索页面搜索结果数据
     */
    @GET("Apps/pageList/search")
    Observable<HttpResult<HouseSearchResultBean>> getHouseSearchResult(@QueryMap Map<String, String> params);

    /**
     * 获取搜索页面搜索结果数据
     */
    @GET("Apps/pageList/search")
    Observable<HttpResult<HouseSearchResultBean>> getHouseSearchResult();
}
