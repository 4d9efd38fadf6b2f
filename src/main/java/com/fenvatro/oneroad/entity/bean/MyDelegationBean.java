/*
 * A page of order items for a multi-type list adapter: each item extends MultiItemEntity. Several
 * fields accept two JSON key names, so one bean can be filled from responses that use either key.
 */
package com.fenvatro.oneroad.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenvatro.oneroad.entity.PageResult;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class MyDelegationBean extends PageResult {

    public List<ResultsBean> results;

    public static class ResultsBean extends MultiItemEntity{
        /**
         * Constants for type; nothing in this class sets type, so it stays 0 (TEXT) unless JSON or
         * other code sets it.
         */
        public static final int TEXT = 0;
        public static final int MATCH = 1;
        public int type;

        public int statusIs;//	状态,0:未配单,1:已配单未评价,2已评价,3已经办单未评价',      statusIs = status
        public int rateFlag;//'是否评价，1是，0否', rateFlag
        public int price;//为空时显示"暂无房型匹配",                   limmit != 0 ?  显示金额   : 暂无意向匹配
        public String orderSn;// '038bda62b7h5JTgb',                 orderSn
        public String houseType;//'配单房源名称-额外房源名称-额外房源名称',  同一行展示
        public String workNumber;//'2',                                工位数
        /**
         * Filled from orderType, or from statusZF when that key appears instead.
         */
        @SerializedName(value = "orderType", alternate = {"statusZF"})
        public String orderType;//'配单类型 N新进配单,Z直接意向配单 D到大屏配单',  type = N ? '新进配单' : 'Z直接意向配单' : 直接意向配单

        /**
         * Filled from time or from subscribeTime; with Gson, if both keys appear, the last one
         * read wins.
         */
        @SerializedName(value = "time", alternate = {"subscribeTime"})
        public Date time;
        public String l4AreaName;
        public String l4AreaCode;
        /**
         * Also accepts the key bookingHouseMatchVos, so both list shapes map to HouseTypesBean.
         */
        @SerializedName(value = "houseTypes", alternate = {"bookingHouseMatchVos"})
        public List<HouseTypesBean> houseTypes;

        /**
         * Matched house entry; houseTypeName, size and floorLevel also accept the alternate keys
         * houseType, houseTypeSize and floor.
         */
        public static class HouseTypesBean {
            public String houseName;
            public String houseBaseImgUrl;
            public String houseImg;
            @SerializedName(value = "houseTypeName", alternate = {"houseType"})
            public String houseTypeName;
            @SerializedName(value = "size", alternate = {"houseTypeSize"})
            public int size;
            @SerializedName(value = "floorLevel", alternate = {"floor"})
            public String floorLevel;
            public int houseId;
            public int typeFloor;
            public int houseTypeId;
            public int rental;
            public String rentUnit;
        }
    }
}
