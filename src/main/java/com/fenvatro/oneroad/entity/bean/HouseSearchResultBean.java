/*
 * One page of house search results: the total page count, the current page number and the list of
 * houses.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

import java.util.List;

public class HouseSearchResultBean extends CommonResult{

    /**
     * totalPage : 1
     * pageNo : 1
     */

    public int totalPage;
    public int pageNo;
    public List<HouseListBean> houseList;

    public static class HouseListBean {
        /**
         * houseId : 1
         * houseName : 我的宾馆
         * areaCode : 001002001
         * bottomAreaName : 栖霞区
         * upAreaName : 南京市
         * houseTypeCount : 5
         * htypeName : 二居室
         * minHousePrice : 350
         * priceUnit : 元/月/床位
         */

        public int houseId;
        public String houseName;
        public String areaCode;
        public String bottomAreaName;
        public String upAreaName;
        /**
         * A String, although the sample shows 5; parse it before any arithmetic.
         */
        public String houseTypeCount;
        public String htypeName;
        /**
         * An int, as in the sample 350, shown together with the unit text in priceUnit.
         */
        public int minHousePrice;
        public String priceUnit;
        public String houseBaseImgUrl;

    }
}
