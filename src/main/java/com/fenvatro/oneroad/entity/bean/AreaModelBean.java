/*
 * Area node with code, name, level, parent code and coordinates, plus one level of child areas
 * whose own children are untyped.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

import java.util.List;

public class AreaModelBean extends CommonResult {

    /**
     * id : 1
     * areaCode : 001001
     * areaName : 桑基鱼塘
     * level : 1
     * upAreaCode : 001
     * mapLocationId : 2
     * longitude : 222.222222
     * latitude : 222.222222
     * childrens : []
     */

    public int id;
    public String areaCode;
    public String areaName;
    public int level;
    public String upAreaCode;
    public int mapLocationId;
    /**
     * Coordinates are strings here, as in the sample 222.222222, unlike the double fields in other
     * beans; parse them before any numeric use.
     */
    public String longitude;
    public String latitude;
    /**
     * Typed only one level deep: each ChildrensBean holds its own children as List<?>, so deeper
     * levels need inspection or casting.
     */
    public List<ChildrensBean> childrens;

    public static class ChildrensBean {
        public int id;
        public String areaCode;
        public String areaName;
        public int level;
        public String upAreaCode;
        public int mapLocationId;
        public String longitude;
        public String latitude;
        public List<?> childrens;
    }
}
