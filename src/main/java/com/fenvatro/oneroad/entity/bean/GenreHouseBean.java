/*
 * Full response envelope for a listing page, read directly rather than through HttpResult.
 * data.result groups three lists: excellent houses, recommended houses and topic entries. The
 * first two item types have identical fields, while topic entries carry an id, area code,
 * house-type count, detail text and a begin and end value.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.List;

public class GenreHouseBean {

    /**
     * msg : 请求成功！
     * resultCode : 200
     * success : true
     */

    public DataBean data;
    public String msg;
    /**
     * Kept as a String, so the sample's 200 must be compared as text.
     */
    public String resultCode;
    public boolean success;

    public static class DataBean {

        /**
         * A single result object, not a list; each of its three lists may be null when its key is
         * missing from the JSON.
         */
        public ResultBean result;

        public static class ResultBean {
            public List<ExcellentHouseModelsBean> excellentHouseModels;
            public List<RecommendHouseModelsBean> recommendHouseModels;
            public List<TopicHouseMainModelsBean> topicHouseMainModels;

            public static class ExcellentHouseModelsBean {
                /**
                 * houseId : 3
                 * houseName : 上海瑞金医院
                 * description : 不存在的级别
                 * l4AreaName : 姑苏城外寒山寺
                 * l5AreaName : 莓苔
                 * rental : 3653.0
                 * rentUnit : 元/月/工位
                 */

                public int houseId;
                public String imgUrl;
                public String houseName;
                public String description;
                public String l4AreaName;
                public String l5AreaName;
                /**
                 * Rental is a double, as in the sample 3653.0, and its unit text comes separately
                 * in rentUnit.
                 */
                public double rental;
                public String rentUnit;
            }

            /**
             * Same fields as ExcellentHouseModelsBean but a separate type, so code written for one
             * list does not accept items of the other.
             */
            public static class RecommendHouseModelsBean {
                /**
                 * houseId : 2
                 * houseName : 上海交通大学医学院附属瑞金医院太平洋复兴院区
                 * description : 很小的级别
                 * l4AreaName : 杭州
                 * l5AreaName : 西湖
                 * rental : 1658.0
                 * rentUnit : 元/月/工位
                 */

                public int houseId;
                public String imgUrl;
                public String houseName;
                public String description;
                public String l4AreaName;
                public String l5AreaName;
                public double rental;
                public String rentUnit;
            }

            public static class TopicHouseMainModelsBean {
                /**
                 * id : 1
                 * topicName : 精选优惠
                 * areaCode : 001
                 * houseTypeCount : 1
                 * beginDate : 1514200718000
                 * endDate : 1514200784000
                 */

                public int id;
                public String imgUrl;
                public String topicName;
                public String description;
                public String areaCode;
                /**
                 * An int here, while HouseSearchResultBean keeps its houseTypeCount as a String.
                 */
                public int houseTypeCount;
                public String detail;
                public long beginDate;
                public long endDate;
            }
        }
    }
}
