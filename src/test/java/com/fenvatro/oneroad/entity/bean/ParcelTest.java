/*
 * Writes two bean types to an Android Parcel under Robolectric and reads them back through their
 * CREATORs. The test checks that every field it set survives: the name and both booleans of
 * HouseTypesBean, and the code, int rental and rental unit of ResultsBean.
 */
package com.fenvatro.oneroad.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T> T through(Parcelable bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end of the parcel, so it must be rewound to 0
        // before the creator reads or it would read past the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelsKeepEveryField() {
        HouseDetailBean.HouseTypesBean type = new HouseDetailBean.HouseTypesBean();
        type.houseName = "科技园创意大厦";
        type.isOwner = true;
        type.ordered = true;
        HouseDetailBean.HouseTypesBean typeBack = through(type, HouseDetailBean.HouseTypesBean.CREATOR);
        assertEquals("科技园创意大厦", typeBack.houseName);
        assertTrue(typeBack.isOwner && typeBack.ordered);

        MyCollectBean.ResultsBean collect = new MyCollectBean.ResultsBean();
        collect.code = "A-1502";
        collect.rental = 110;
        collect.rentalName = "元/m²/月";
        MyCollectBean.ResultsBean collectBack = through(collect, MyCollectBean.ResultsBean.CREATOR);
        assertEquals("A-1502", collectBack.code);
        assertEquals(110, collectBack.rental);
        assertEquals("元/m²/月", collectBack.rentalName);
    }
}
