/*
 * Region counts for a map: a list of areas, each with level, code, name, count and coordinates,
 * Parcelable and compared by area name.
 */
package com.fenvatro.oneroad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatro.oneroad.entity.CommonResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapRegionResultBean extends CommonResult {

    /**
     * l5AreaMapResult : [{"level":5,"areaCode":"001001","areaName":"桑基鱼塘","count":2,"longitude":"222.222222","latitude":"222.222222"}]
     */

    @SerializedName(alternate = {"l5AreaMapResult"}, value = "l4AreaMapResult")
    public List<L4AreaMapResultBean> l4AreaMapResult;


    public static class L4AreaMapResultBean implements Parcelable {
        public int level;//：等级
        public String areaCode;//：区域编码
        public String areaName;//：区域名称
        /**
         * Kept as a String, so the sample's 2 must be parsed before any numeric use.
         */
        public String count;//：个数
        public double longitude;//经度
        public double latitude;//纬度

        public L4AreaMapResultBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Equality compares areaName only, so two regions with one name but different codes count
         * as equal; a null areaName on this bean throws NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof L4AreaMapResultBean ? areaName.equals(((L4AreaMapResultBean) obj).areaName) : false;
        }

        /**
         * Hash of areaName, consistent with equals; it also throws when areaName is null.
         */
        @Override
        public int hashCode() {
            return areaName.hashCode();
        }

        /**
         * Writes level, areaCode, areaName, count, longitude and latitude, and the Parcel
         * constructor reads them in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.level);
            dest.writeString(this.areaCode);
            dest.writeString(this.areaName);
            dest.writeString(this.count);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
        }

        protected L4AreaMapResultBean(Parcel in) {
            this.level = in.readInt();
            this.areaCode = in.readString();
            this.areaName = in.readString();
            this.count = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
        }

        /**
         * Required CREATOR, which rebuilds each region through the protected Parcel constructor.
         */
        public static final Creator<L4AreaMapResultBean> CREATOR = new Creator<L4AreaMapResultBean>() {
            @Override
            public L4AreaMapResultBean createFromParcel(Parcel source) {
                return new L4AreaMapResultBean(source);
            }

            @Override
            public L4AreaMapResultBean[] newArray(int size) {
                return new L4AreaMapResultBean[size];
            }
        };
    }
}
