/*
 * Full response envelope for a house location: data.result holds the house id, string coordinates
 * and two untyped transit lists.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.List;

public class HouseLocationBean {

    /**
     * data : {"result":{"houseId":2,"longitude":"134.555555","latitude":"54.5555","appsHouseLocationSubwayVos":[],"appsHouseLocationBusVos":[]}}
     * msg : 请求成功！
     * resultCode : 200
     * success : true
     */

    public DataBean data;
    public String msg;
    public String resultCode;
    public boolean success;


    public static class DataBean {
        /**
         * result : {"houseId":2,"longitude":"134.555555","latitude":"54.5555","appsHouseLocationSubwayVos":[],"appsHouseLocationBusVos":[]}
         */

        public ResultBean result;

        public static class ResultBean {
            public int houseId;
            /**
             * Coordinates are strings, as in the sample 134.555555; parse them before any numeric
             * use.
             */
            public String longitude;
            public String latitude;
            /**
             * Untyped lists; both are empty in the sample, so no element shape is fixed here.
             */
            public List<?> appsHouseLocationSubwayVos;
            public List<?> appsHouseLocationBusVos;
        }
    }
}
