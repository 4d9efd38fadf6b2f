/*
 * House summary: name, price, unit, area code, house types and size options. Unlike the house type
 * in HouseDetailBean, this HouseTypesBean is not Parcelable.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;

import java.util.List;

public class MapHouseholdBean extends CommonResult {


    public String rentUnit;
    public String houseName;
    public int houseTypeCount;
    public String areaCode;
    public int houseId;
    public int price;
    public List<HouseTypesBean> houseTypes;
    public List<SizeModelsBean> sizeModels;

    /**
     * Plain Gson target with no Parcel support, so it cannot be put into a Bundle as it stands.
     */
    public static class HouseTypesBean {
        public int houseTypeId;//房型id
        public String decorationName;//装修名称(精装,简装,毛坯)
        public String rentStatusString;//租客状态
        public int price;//人均花费
        public String rentUnit;//租金单位
        public String sizeCode;//面积大小
        public String directionString;//朝向
        public int rental;//租金（除人为而非工位）
        public String mainDeflateImg;//图片
        public String rentStatus;//租金状态
        public String direction;
        public List<String> imgs;//首家大屏图片
        public int size;
        public int status;//状态,是否出租(1,0)
        public AttributesBean attributes;//入住楼层

        /**
         * Three field names are non-ASCII identifiers that Gson matches only to identically
         * spelled JSON keys; station and floorName use plain keys.
         */
        public static class AttributesBean {

            public String 最短租期;
            public String 可容纳工位;
            public String floorName;
            public String 楼层;
            public String station;
        }
    }

    public static class SizeModelsBean {
        public int id;
        public String areaCode;
        public String sizeCode;
        public String sizeName;
    }
}
