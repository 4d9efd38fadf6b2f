/*
 * Full response envelope, read directly rather than through HttpResult, for a list of type
 * entries, each with an id, code, name and area code.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.List;

public class DimTypeBean {

    /**
     * data : {"result":[{"id":2,"htypeCode":"11","htypeName":"一室","areaCode":"001001"},{"id":3,"htypeCode":"12","htypeName":"二室","areaCode":"001001"},{"id":4,"htypeCode":"13","htypeName":"三室","areaCode":"001001"},{"id":5,"htypeCode":"14","htypeName":"四室","areaCode":"001001"},{"id":6,"htypeCode":"15","htypeName":"五室","areaCode":"001001"},{"id":7,"htypeCode":"16","htypeName":"整栋","areaCode":"001001"}]}
     * msg : 请求成功！
     * resultCode : 200
     * success : true
     */

    public DataBean data;
    public String msg;
    /**
     * A String, not the int that HttpResult uses; the sample value 200 must be compared as text.
     */
    public String resultCode;
    public boolean success;

    public static class DataBean {
        /**
         * Entries under data.result; the field stays null if the response omits that key.
         */
        public List<ResultBean> result;

        /**
         * One type entry; its areaCode ties it to an area, as in the sample 001001.
         */
        public static class ResultBean {
            /**
             * id : 2
             * htypeCode : 11
             * htypeName : 一室
             * areaCode : 001001
             */
            public int id;
            public String htypeCode;
            public String htypeName;
            public String areaCode;
        }
    }
}
