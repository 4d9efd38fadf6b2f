/*
 * Runs the house-type screen end to end against the stub server. As a guest, it opens house 1's
 * detail screen and clicks the second row of its household list. It then checks each field the
 * launched screen fills in once its load finishes. After that it checks two more things: a manual
 * refresh turns the spinner off and keeps the same data, and a house type whose image list is null
 * still opens the photo viewer, which shows a zero count.
 */
package com.fenvatro.oneroad.housedetail.household;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.housedetail.HouseDetailActivityTest;
import com.fenvatro.oneroad.http.HttpMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HouseholdActivityTest {

    @Test
    public void houseTypeRowOpensItsFacts() {
        TestServer.connect();
        UserManager.getInstance().logout();
        HouseDetailActivity detail = HouseDetailActivityTest.openHouse(1);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.rv_housedetail_household);
        // Robolectric does not lay this list out by itself, so measuring and laying it out by hand
        // creates the view holders. Without that, findViewHolderForAdapterPosition(1) would return
        // null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        HouseholdActivity activity = launchNext(detail);
        // The fields fill in after an asynchronous reply, so the asserts first wait until the
        // house id text is non-empty.
        waitFor(() -> activity.mTvHhdHouseid.getText().length() > 0);
        assertEquals("A-1502", activity.mTvHhdHouseid.getText().toString());
        assertEquals("科技园创意大厦", activity.mHousePriceTv.getText().toString());
        assertEquals("260m²", activity.mTvHhdSize.getText().toString());
        assertEquals("110元/m²/月", activity.mTvHhdPrice.getText().toString());
        assertEquals("可 1 个月后入驻", activity.mTvHhdEntertime.getText().toString());
        assertTrue(activity.mTvHhdUpdatetime.getText().toString().startsWith("2026-01-05"));

        // a pull reloads, and the spinner stops with the answer
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.contentView);
        // Turning the spinner on first gives the wait below a meaning: it passes only once the
        // reply to onRefresh has switched the spinner off again.
        refresh.setRefreshing(true);
        activity.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("A-1502", activity.mTvHhdHouseid.getText().toString());

        // a house type without images opens an empty photo viewer
        HouseDetailBean noImages = HttpMethods.getInstance().houseDetailService.getHouseTypeDetail(1, 102)
                .map(new HttpMethods.HttpResultFunc<>(HouseDetailBean.class)).toBlocking().single();
        // The null case is made by clearing imgs on a freshly fetched bean and rebinding the
        // screen through setData with it.
        noImages.houseTypes.get(0).imgs = null;
        activity.setData(noImages);
        activity.mHouseBgIv.performClick();
        assertEquals("0/0", ((TextView) launchNext(activity).findViewById(R.id.tv_photo_count)).getText().toString());
    }
}
