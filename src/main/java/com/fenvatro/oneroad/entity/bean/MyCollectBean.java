/*
 * A page of items, each a house or a house type according to its type value, with the paging
 * fields inherited from PageResult. Each item is Parcelable and travels as fifteen fields in one
 * fixed order, so an item or a list of items can be passed between screens.
 */
package com.fenvatro.oneroad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatro.oneroad.entity.PageResult;

import java.util.List;

public class MyCollectBean extends PageResult {

    /**
     * pageSize : 2
     * next : true
     * pageNo : 1
     * pageCounts : 2
     */

    public List<ResultsBean> results;


    /**
     * One listed item; which id fields apply depends on type, and the bean carries both houseId
     * and houseTypeId either way.
     */
    public static class ResultsBean implements Parcelable {
        public int type;//：0house  1houseType,
        public int houseId;//：房源id,
        public int houseTypeId;//：房型Id,
        public String houseBaseImgUrl;//：图片地址
        public String houseName;//：房源名称
        public String houseType;//：房型
        public int houseFloorNumber;//：楼层数
        public int houseTypeFloor;//：房型楼层
        public int houseTypeSize;//：大小
        public String l4AreaName;//：高新区
        public String l5AreaName;//：紫峰大厦
        public int price;//: 租金
        /**
         * code, rental and rentalName have no note and are parcelled last, in that order.
         */
        public String code;

        public int rental;
        public String rentalName;

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all fifteen fields; if the constructor below reads them in any other order or
         * with other types, later values shift into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.houseId);
            dest.writeInt(this.houseTypeId);
            dest.writeString(this.houseBaseImgUrl);
            dest.writeString(this.houseName);
            dest.writeString(this.houseType);
            dest.writeInt(this.houseFloorNumber);
            dest.writeInt(this.houseTypeFloor);
            dest.writeInt(this.houseTypeSize);
            dest.writeString(this.l4AreaName);
            dest.writeString(this.l5AreaName);
            dest.writeInt(this.price);
            dest.writeString(this.code);
            dest.writeInt(this.rental);
            dest.writeString(this.rentalName);
        }

        /**
         * Public no-argument constructor, since the Parcel constructor is protected.
         */
        public ResultsBean() {
        }

        /**
         * Reads the same fifteen fields in the order they were written; each int and String must
         * match its write.
         */
        protected ResultsBean(Parcel in) {
            this.type = in.readInt();
            this.houseId = in.readInt();
            this.houseTypeId = in.readInt();
            this.houseBaseImgUrl = in.readString();
            this.houseName = in.readString();
            this.houseType = in.readString();
            this.houseFloorNumber = in.readInt();
            this.houseTypeFloor = in.readInt();
            this.houseTypeSize = in.readInt();
            this.l4AreaName = in.readString();
            this.l5AreaName = in.readString();
            this.price = in.readInt();
            this.code = in.readString();
            this.rental = in.readInt();
            this.rentalName = in.readString();
        }

        /**
         * CREATOR rebuilds items through the Parcel constructor and sizes the arrays that Parcel
         * uses for typed array reads.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel source) {
                return new ResultsBean(source);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };
    }
}
