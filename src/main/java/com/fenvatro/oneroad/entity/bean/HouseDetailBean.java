/*
 * Detail record for one house: names, area, size and price ranges, address, coordinates, image and
 * video lists, text introductions, owner, ordered and collected flags, and untyped service lists.
 * Its HouseTypesBean entries are Parcelable, so one house type, with its nested attributes, can be
 * written to a Parcel and rebuilt. Only field order links the write side to the read side.
 */
package com.fenvatro.oneroad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatro.oneroad.entity.CommonResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HouseDetailBean extends CommonResult {

    public String description;
    public int houseTypeCount;
    public String houseName;
    public String l4AreaName;
    public String l5AreaName;
    public int minSize;
    public int maxSize;
    public int price;
    public String rentUnit;            //租金单位
    public String houseType;
    public int workerAmount; //容纳人数
    public String areaCode;            //区域编号
    public String areaName;            //区域名称
    public String houseBaseImgUrl;     //图片地址
    public String houseCode;
    public String houseAddress;        //地址

    /**
     * The video sample shows relative paths such as videoImg/..., and the domain strings are held
     * separately in domainImages and domainVideos.
     */
    public List<String> houseImgs;

    public List<HouseTypesBean> houseTypes;
    public List<HouseVideoListBean> houseVideoList;
    public List<SizeModelsBean> sizeModels;

    /**
     * Both keys and values are strings; a missing introduces object leaves the field null rather
     * than an empty map.
     */
    public Map<String, String> introduces;   //{字段："内容"}
    public String domainVideos;
    public String domainImages;

    public boolean isOwner;
    public boolean ordered;
    public boolean collected;

    public double longitude;
    public double latitude;
    public int enterInMonth;  //最早入驻月、精装天数(后台)、免租时间、等待时间
    public String rentStatus;
    /**
     * houseId is a long here, while most other beans use int; HouseTypesBean.houseTypeId is a long
     * as well.
     */
    public long houseId;
    public int mapLocationId;

    /**
     * These lists are untyped, so callers must inspect each element's runtime type before use.
     */
    public List<?> basicServiceList;             //基础服务
    public List<?> featureServiceList;           //特色服务
    public List<?> innovationServiceList;        //创新旗舰


    /**
     * One video entry with its URL, cover image path and place label, as in the sample's 玄关.
     */
    public static class HouseVideoListBean {

        /**
         * id : 11
         * videoUrl : vidoe//1513657022628.mp4
         * copyImgUrl : videoImg/compressImg200*200_1513657022628.jpg
         * place : 玄关
         */

        public int id;
        public String videoUrl;
        public String copyImgUrl;
        public String place;
    }

    /**
     * Size option with an id, area code, size code and display name.
     */
    public static class SizeModelsBean {
        public int id;
        public String areaCode;
        public String sizeCode;
        public String sizeName;
    }

    /**
     * One house type within the detail; it implements Parcelable so it can be placed in an Intent
     * or a Bundle.
     */
    public static class HouseTypesBean implements Parcelable {
        public String houseName;
        public long houseTypeId;
        public String sizeCode;
        public String decorationName;
        public int rental;
        public String rentUnit;
        public int size;
        public String mainDeflateImg;
        public int price;
        public AttributesBean attributes;
        public String rentStatus;
        public String direction;
        public String enterInDate;
        public String houseTypeCode;
        public boolean collectedType;
        public String roomNo;
        public String rentStatusString;
        public String directionString;
        public List<String> imgs;
        /**
         * Gson fills this only from a JSON key spelled exactly houseTtypeName, because no
         * SerializedName is given.
         */
        public String houseTtypeName;
        public int enterInMonth; //最早入驻月、精装天数(后台)、免租时间、等待时间
        /**
         * A nullable Date; writeToParcel stores null as -1, and the Parcel constructor turns -1
         * back into null.
         */
        public Date timeUpdate;

        public boolean isOwner;
        public boolean ordered;

        /**
         * Nested attributes, parcelled in the order station, floorName, lease.
         */
        public static class AttributesBean implements Parcelable {
            /**
             * readParcelable uses this CREATOR to rebuild an AttributesBean through the protected
             * Parcel constructor.
             */
            public static final Creator<AttributesBean> CREATOR = new Creator<AttributesBean>() {
                @Override
                public AttributesBean createFromParcel(Parcel source) {
                    return new AttributesBean(source);
                }

                @Override
                public AttributesBean[] newArray(int size) {
                    return new AttributesBean[size];
                }
            };
            public String station;
            public String floorName;
            public String lease;

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order must match the reads in AttributesBean(Parcel); swapping either
                // side would swap the three string values.
                dest.writeString(this.station);
                dest.writeString(this.floorName);
                dest.writeString(this.lease);
            }

            /**
             * Public no-argument constructor for direct creation; all three fields start null.
             */
            public AttributesBean() {
            }

            /**
             * Reads station, floorName and lease back in the order they were written.
             */
            protected AttributesBean(Parcel in) {
                this.station = in.readString();
                this.floorName = in.readString();
                this.lease = in.readString();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 24 fields in a fixed order, and the Parcel constructor reads them in the
            // same sequence; adding, removing or moving a field means changing both places, or
            // later values land in the wrong fields.
            dest.writeString(this.houseName);
            dest.writeLong(this.houseTypeId);
            dest.writeString(this.sizeCode);
            dest.writeString(this.decorationName);
            dest.writeInt(this.rental);
            dest.writeString(this.rentUnit);
            dest.writeInt(this.size);
            dest.writeString(this.mainDeflateImg);
            dest.writeInt(this.price);
            // Writes the nested attributes with their class name; a null attributes writes a null
            // marker, which readParcelable returns as null.
            dest.writeParcelable(this.attributes, flags);
            dest.writeString(this.rentStatus);
            dest.writeString(this.direction);
            dest.writeString(this.enterInDate);
            dest.writeString(this.houseTypeCode);
            // Booleans are written as one byte each, 1 for true and 0 for false, and read back
            // with != 0.
            dest.writeByte(this.collectedType ? (byte) 1 : (byte) 0);
            dest.writeString(this.roomNo);
            dest.writeString(this.rentStatusString);
            dest.writeString(this.directionString);
            // A null list is written as a marker that createStringArrayList reads back as null;
            // otherwise the result is an ArrayList.
            dest.writeStringList(this.imgs);
            dest.writeString(this.houseTtypeName);
            dest.writeInt(this.enterInMonth);
            // Null is written as the sentinel -1; otherwise the Date's epoch-millisecond value
            // from getTime() is written.
            dest.writeLong(this.timeUpdate != null ? this.timeUpdate.getTime() : -1);
            dest.writeByte(this.isOwner ? (byte) 1 : (byte) 0);
            dest.writeByte(this.ordered ? (byte) 1 : (byte) 0);
        }

        /**
         * Public no-argument constructor, since the Parcel constructor is protected.
         */
        public HouseTypesBean() {
        }

        /**
         * Mirror of writeToParcel: each read must match the type and position of its write.
         */
        protected HouseTypesBean(Parcel in) {
            this.houseName = in.readString();
            this.houseTypeId = in.readLong();
            this.sizeCode = in.readString();
            this.decorationName = in.readString();
            this.rental = in.readInt();
            this.rentUnit = in.readString();
            this.size = in.readInt();
            this.mainDeflateImg = in.readString();
            this.price = in.readInt();
            // Passes AttributesBean's class loader so the nested Parcelable class can be found
            // while reading.
            this.attributes = in.readParcelable(AttributesBean.class.getClassLoader());
            this.rentStatus = in.readString();
            this.direction = in.readString();
            this.enterInDate = in.readString();
            this.houseTypeCode = in.readString();
            this.collectedType = in.readByte() != 0;
            this.roomNo = in.readString();
            this.rentStatusString = in.readString();
            this.directionString = in.readString();
            // Returns null when writeStringList was given a null list.
            this.imgs = in.createStringArrayList();
            this.houseTtypeName = in.readString();
            this.enterInMonth = in.readInt();
            long tmpTimeUpdate = in.readLong();
            // Example: a written 1517796923000 becomes new Date(1517796923000), while a written -1
            // becomes null.
            this.timeUpdate = tmpTimeUpdate == -1 ? null : new Date(tmpTimeUpdate);
            this.isOwner = in.readByte() != 0;
            this.ordered = in.readByte() != 0;
        }

        /**
         * Parcelable lookup requires a public static final field named CREATOR; this one builds
         * each bean from a Parcel and sizes arrays for Parcel array reads.
         */
        public static final Creator<HouseTypesBean> CREATOR = new Creator<HouseTypesBean>() {
            @Override
            public HouseTypesBean createFromParcel(Parcel source) {
                return new HouseTypesBean(source);
            }

            @Override
            public HouseTypesBean[] newArray(int size) {
                return new HouseTypesBean[size];
            }
        };
    }
}
