/*
 * A paged response, extending CommonResult, whose results list holds one ResultsBean per entry
 * with house, order and time details. Both the page and each entry implement Parcelable so they
 * can be written to an Android Parcel and rebuilt from it. Each protected Parcel constructor must
 * read fields in exactly the order its writeToParcel wrote them. The subscribeTime date travels as
 * a long, with -1 marking null.
 */
package com.fenvatro.oneroad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatro.oneroad.entity.CommonResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyPostBean extends CommonResult implements Parcelable {

    /**
     * Paging fields are copied into the parcel unchanged. Only fields declared in this class are
     * parceled; nothing inherited from CommonResult is written here.
     */
    public int pageNo;
    public int pageSize;
    public int pageCounts;
    public boolean next;
    public int limit;
    public int start;
    public List<ResultsBean> results;
    public int recordsTotal;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageCounts);
        // The boolean is stored as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.next ? (byte) 1 : (byte) 0);
        dest.writeInt(this.limit);
        dest.writeInt(this.start);
        // Each element is a ResultsBean, so writeList writes every item through that class's own
        // writeToParcel.
        dest.writeList(this.results);
        dest.writeInt(this.recordsTotal);
    }

    public MyPostBean() {
    }

    /**
     * Reads must follow writeToParcel's sequence exactly; swapping two reads would shift every
     * later field onto the wrong member.
     */
    protected MyPostBean(Parcel in) {
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        this.pageCounts = in.readInt();
        this.next = in.readByte() != 0;
        this.limit = in.readInt();
        this.start = in.readInt();
        // The constructor always starts from a fresh empty list and readList fills it, so results
        // is never null after unparceling.
        this.results = new ArrayList<ResultsBean>();
        // Passing ResultsBean's class loader lets readList find ResultsBean.CREATOR and rebuild
        // each item.
        in.readList(this.results, ResultsBean.class.getClassLoader());
        this.recordsTotal = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild a MyPostBean from a Parcel; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<MyPostBean> CREATOR = new Parcelable.Creator<MyPostBean>() {
        @Override
        public MyPostBean createFromParcel(Parcel source) {
            return new MyPostBean(source);
        }

        @Override
        public MyPostBean[] newArray(int size) {
            return new MyPostBean[size];
        }
    };

    /**
     * One entry of the page. It carries its own parcel format, which the outer list writes and
     * reads item by item.
     */
    public static class ResultsBean implements Parcelable {

        public int houseId;
        public int houseTypeId;
        public String houseBaseImgUrl;
        public int type;
        public String houseName;
        public String houseType;
        public int houseTypeSize;
        public int price;
        public String rentUnitName;
        public String areaName;
        public String orderSn;
        public String orderType;
        /**
         * Gson fills this field from the JSON key "subscribeTime" or, if that is absent, from
         * "createTime".
         */
        @SerializedName(value = "subscribeTime", alternate = "createTime")
        public Date subscribeTime;
        public String floorLevel;
        public int rateFlag;
        public int statusIs;

        public String workNumber;

        public ResultsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the declaration order: type comes first, and
            // rentUnitName and areaName come last. The constructor follows this write order, not
            // the field list.
            dest.writeInt(this.type);
            dest.writeInt(this.houseId);
            dest.writeInt(this.houseTypeId);
            dest.writeString(this.houseBaseImgUrl);
            dest.writeString(this.houseName);
            dest.writeString(this.houseType);
            dest.writeInt(this.houseTypeSize);
            dest.writeInt(this.price);
            dest.writeString(this.workNumber);
            dest.writeString(this.orderSn);
            dest.writeString(this.orderType);
            // A null Date is written as -1; any other date is written as its milliseconds since
            // the epoch.
            dest.writeLong(this.subscribeTime != null ? this.subscribeTime.getTime() : -1);
            dest.writeString(this.floorLevel);
            dest.writeInt(this.rateFlag);
            dest.writeInt(this.statusIs);
            dest.writeString(this.rentUnitName);
            dest.writeString(this.areaName);
        }

        protected ResultsBean(Parcel in) {
            this.type = in.readInt();
            this.houseId = in.readInt();
            this.houseTypeId = in.readInt();
            this.houseBaseImgUrl = in.readString();
            this.houseName = in.readString();
            this.houseType = in.readString();
            this.houseTypeSize = in.readInt();
            this.price = in.readInt();
            this.workNumber = in.readString();
            this.orderSn = in.readString();
            this.orderType = in.readString();
            long tmpSubscribeTime = in.readLong();
            // -1 turns back into null; any other value becomes a Date with that many milliseconds.
            this.subscribeTime = tmpSubscribeTime == -1 ? null : new Date(tmpSubscribeTime);
            this.floorLevel = in.readString();
            this.rateFlag = in.readInt();
            this.statusIs = in.readInt();
            this.rentUnitName = in.readString();
            this.areaName = in.readString();
        }

        public static final Parcelable.Creator<ResultsBean> CREATOR = new Parcelable.Creator<ResultsBean>() {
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
