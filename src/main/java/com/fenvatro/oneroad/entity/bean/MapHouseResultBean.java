/*
 * List of map houses, each Parcelable and compared by house id alone. Beans with equal ids count
 * as one house whatever their visited flag, position or name, so sets and list lookups merge them.
 */
package com.fenvatro.oneroad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatro.oneroad.entity.CommonResult;

import java.util.List;

public class MapHouseResultBean extends CommonResult {

    public List<HouseMapResultBean> houseMapResult;

    public static class HouseMapResultBean implements Parcelable {
        /**
         * visited and position are parcelled along with the server fields, so they survive a
         * Parcel round trip.
         */
        public boolean visited;
        public int position;
        public int houseId;
        public String houseName;
        public int mapLocationId;
        public double longitude;
        public double latitude;
        public String noHouseType;
        public String l4AreaName;
        public String l5AreaName;
        public String houseAddress;

        /**
         * Equality looks only at houseId: two beans with id 7 but different visited flags are
         * equal, so List.contains or indexOf finds either one.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof HouseMapResultBean) {
                return houseId == ((HouseMapResultBean) obj).houseId;
            }
            return false;
        }

        /**
         * Returns houseId itself, so equal ids give equal hashes, as equals requires.
         */
        @Override
        public int hashCode() {
            return houseId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor; visited goes first, as a single
            // byte.
            dest.writeByte(this.visited ? (byte) 1 : (byte) 0);
            dest.writeInt(this.position);
            dest.writeInt(this.houseId);
            dest.writeString(this.houseName);
            dest.writeInt(this.mapLocationId);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
            dest.writeString(this.noHouseType);
            dest.writeString(this.l4AreaName);
            dest.writeString(this.l5AreaName);
            dest.writeString(this.houseAddress);
        }

        public HouseMapResultBean() {
        }

        /**
         * Reads the fields back in the written order; a byte != 0 restores visited.
         */
        protected HouseMapResultBean(Parcel in) {
            this.visited = in.readByte() != 0;
            this.position = in.readInt();
            this.houseId = in.readInt();
            this.houseName = in.readString();
            this.mapLocationId = in.readInt();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
            this.noHouseType = in.readString();
            this.l4AreaName = in.readString();
            this.l5AreaName = in.readString();
            this.houseAddress = in.readString();
        }

        /**
         * Required CREATOR, which builds each bean through the protected Parcel constructor.
         */
        public static final Creator<HouseMapResultBean> CREATOR = new Creator<HouseMapResultBean>() {
            @Override
            public HouseMapResultBean createFromParcel(Parcel source) {
                return new HouseMapResultBean(source);
            }

            @Override
            public HouseMapResultBean[] newArray(int size) {
                return new HouseMapResultBean[size];
            }
        };
    }
}
