/*
 * Paged response, extending CommonResult, listing houses. Each house has an id, name, image URL,
 * price, rent unit and two area names, l4AreaName and l5AreaName. The paging fields match those of
 * MyPostBean.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

import java.util.List;

public class TopicHousesResponse extends CommonResult {

    public int pageNo;
    public int pageSize;
    public int pageCounts;
    public boolean next;
    public int limit;
    public int start;
    public int recordsTotal;
    public List<ResultsBean> results;

    public static class ResultsBean {

        public int houseId;
        public String houseName;
        public String houseBaseImgUrl;
        public int price;
        public String rentUnit;
        public String l4AreaName;
        public String l5AreaName;
    }
}
