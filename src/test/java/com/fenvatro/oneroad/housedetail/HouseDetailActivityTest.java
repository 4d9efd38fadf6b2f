/*
 * Robolectric tests of HouseDetailActivity against TestServer answers. They cover the bound detail
 * fields, the server's error message for an unknown id, the photo viewer, the video tabs, the
 * location screen, follow and unfollow for guests and logged-in users, share actions, rebinding of
 * house-type rows, and recreation. openHouse starts the screen from a plain host activity the way
 * a list row does and waits until the title is filled. It is public for other tests. Each test
 * begins with the config loaded and the user logged out.
 */
package com.fenvatro.oneroad.housedetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.activity.PhotoActivity;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.housedetail.houselocation.HouseLocationActivity;
import com.fenvatro.oneroad.housedetail.houselocation.VideoActivity;
import com.fenvatro.oneroad.view.PagerSlidingTabStrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.fenvatro.oneroad.TestServer.launch;
import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.connect();
        // what the app loads at start
        HttpMethods.getInstance().loadConfig().toBlocking().single();
        // Logging out makes every test begin as a guest. The follow test logs in on its own.
        UserManager.getInstance().logout();
    }

    /** Opens the detail of a house the way a list row does and waits for the server's answer. */
    public static HouseDetailActivity openHouse(long houseId) {
        // A bare Activity hosts the start call, and launchNext gives back the HouseDetailActivity
        // it started.
        Activity host = Robolectric.setupActivity(Activity.class);
        HouseDetailActivity.start(host, houseId);
        HouseDetailActivity activity = launchNext(host);
        // A non-empty title means the detail answer has been bound.
        waitFor(() -> activity.mTitleTv.getText().length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheHouseAskedFor() {
        HouseDetailActivity activity = openHouse(1);
        assertEquals("科技园创意大厦", activity.mTitleTv.getText().toString());
        // The count starts at the first of three photos.
        assertEquals("1/3", activity.mPhotoCountTv.getText().toString());
        assertEquals("85", activity.mTvPrice.getText().toString());
        assertEquals("深圳市南山区科技园科发路8号", text(activity, R.id.tv_housedetail_houseaddress));
        assertEquals("4 套", text(activity, R.id.tv_housedetail_rentcount));
        assertEquals("60~900m²", text(activity, R.id.tv_housedetail_housesize));
        assertEquals(4, activity.mRvHousedetailHousehold.getAdapter().getItemCount());
        assertEquals("更多房源（1套）", activity.mTvHdMorehouse.getText().toString());
        assertEquals(3, activity.mLlIntroduce.getChildCount());
        assertEquals("地铁口甲级写字楼，配套齐全。", activity.mTvHousedetailDesc.getText().toString());
        assertEquals(View.VISIBLE, activity.mContentView.getVisibility());
        assertTrue(activity.mBookHouseTv.isEnabled());
    }

    @Test
    public void unknownHouseShowsTheServersMessage() {
        // Id 99 has no house on the server, so the error view shows the server's message text
        // instead of content.
        HouseDetailActivity activity = launch(new Intent(Robolectric.setupActivity(Activity.class), HouseDetailActivity.class)
                .putExtra(HouseDetailActivity.HOUSE_ID, 99L));
        View error = activity.findViewById(R.id.errorView);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("房源不存在", text(activity, R.id.errorView));
    }

    @Test
    public void headerOpensPhotoViewerOnItsList() {
        HouseDetailActivity activity = openHouse(1);
        activity.mHouseBgIv.performClick();
        PhotoActivity photos = launchNext(activity);
        assertEquals("1/3", text(photos, R.id.tv_photo_count));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) photos.findViewById(R.id.vp_photo);
        // Moving to item 2 shows "3/3", because the counter counts from one.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(photos, R.id.tv_photo_count));
    }

    @Test
    public void videoBlockHasOneTabPerVideoOrHides() {
        HouseDetailActivity withVideos = openHouse(1);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) withVideos.findViewById(R.id.psts_housesdetail_video);
        LinearLayout tabRow = (LinearLayout) tabs.getChildAt(0);
        // One tab per video, two here. Clicking tab 1 selects pager item 1, since tabs and pages
        // share indexes.
        assertEquals(2, tabRow.getChildCount());
        assertEquals("办公区", ((TextView) tabRow.getChildAt(1)).getText().toString());
        tabRow.getChildAt(1).performClick();
        assertEquals(1, withVideos.mVideoPager.getCurrentItem());
        VideoFragment shown = (VideoFragment) ((android.support.v4.app.FragmentPagerAdapter) withVideos.mVideoPager.getAdapter()).getItem(1);
        shown.getView().findViewById(R.id.iv_housesdetail_enlarge).performClick();
        VideoActivity fullScreen = launchNext(withVideos);
        // The full-screen intent's "path" extra ends with that video's file.
        assertTrue(fullScreen.getIntent().getStringExtra("path").endsWith("videos/house1_office.mp4"));

        HouseDetailActivity withoutVideos = openHouse(2);
        // House 2 has no videos, so the whole video block is GONE.
        assertEquals(View.GONE, withoutVideos.mHouseVideo.getVisibility());
    }

    @Test
    public void addressOpensLocationWithNearbyLines() {
        HouseDetailActivity activity = openHouse(3);
        activity.mLlAddress.performClick();
        HouseLocationActivity location = launchNext(activity);
        assertEquals("车公庙金融中心", text(location, R.id.title_tv));
        assertEquals("深圳市福田区深南大道6008号", text(location, R.id.tv_location_address));
        // The nearby lines come from a separate load after the screen opens, hence the wait.
        waitFor(() -> text(location, R.id.tv_location_lines).length() > 0);
        assertTrue(text(location, R.id.tv_location_lines).startsWith("地铁：1号线 车公庙站"));
    }

    @Test
    public void followThenUnfollowChangesTheServersList() {
        CheckBox guestBox = openHouse(2).mCollectCb;
        // As a guest, the click shows the login toast and the box stays unchecked.
        guestBox.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(guestBox.isChecked());

        TestServer.logIn("13800000000", "12345678");

        HouseDetailActivity activity = openHouse(2);
        assertFalse(activity.mCollectCb.isChecked());
        activity.mCollectCb.performClick();
        waitFor(() -> activity.mCollectCb.isChecked());
        // A newly opened detail shows the box checked, which proves the follow reached the server
        // and not only this view.
        assertTrue(openHouse(2).mCollectCb.isChecked());

        activity.mCollectCb.performClick();
        waitFor(() -> !activity.mCollectCb.isChecked());
        assertFalse(openHouse(2).mCollectCb.isChecked());
    }

    @Test
    public void shareAnswersItsListenerAndSmsOpensMessages() {
        HouseDetailActivity activity = openHouse(1);
        activity.mShareIv.performClick();
        // DialogFragment.show commits its transaction asynchronously, so the "share" tag may not
        // be found at once.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share") != null);
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");

        share.getDialog().findViewById(R.id.tv_share_wechat).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Permission is granted before the second share button, so that path runs with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.getDialog().findViewById(R.id.tv_share_friendzone).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        share.getDialog().findViewById(R.id.tv_share_message).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The SMS intent uses ACTION_SENDTO and carries its text in the "sms_body" extra, which
        // starts with the house name and description.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("科技园创意大厦地铁口甲级写字楼"));
    }

    private static HouseDetailBean detail(long houseId) {
        // Fetches the detail bean straight through the service and HttpResultFunc, blocking for
        // the single result.
        return HttpMethods.getInstance().houseDetailService.getHouseDetail(houseId)
                .map(new HttpMethods.HttpResultFunc<>(HouseDetailBean.class)).toBlocking().single();
    }

    @Test
    public void detailWithoutImagesShowsThePlaceholderAndAnEmptyViewer() {
        HouseDetailActivity activity = openHouse(2);
        HouseDetailBean noImages = detail(2);
        // With houseImgs null, setData rebinds the page with no photos, and the viewer then counts
        // "0/0".
        noImages.houseImgs = null;
        activity.setData(noImages);
        activity.mHouseBgIv.performClick();
        assertEquals("0/0", text(launchNext(activity), R.id.tv_photo_count));
    }

    @Test
    public void houseTypeRowBoundAgainShowsOnlyItsOwnLabels() {
        HouseDetailActivity activity = openHouse(1);
        android.support.v7.widget.RecyclerView rows = activity.mRvHousedetailHousehold;
        TestServer.layOut(rows);
        HouseDetailBean.HouseTypesBean second = ((com.chad.library.adapter.base.BaseQuickAdapter<HouseDetailBean.HouseTypesBean>) rows.getAdapter()).getData().get(1);
        // The second item gets an empty floor name and a null decoration.
        second.attributes.floorName = "";
        second.decorationName = null;
        android.support.v7.widget.RecyclerView.ViewHolder recycled = rows.findViewHolderForAdapterPosition(0);
        // Binding position 1 into row 0's holder imitates a recycled view: labels from the first
        // item must not stay, while the work-number label still fills.
        rows.getAdapter().bindViewHolder(recycled, 1);
        View row = recycled.itemView;
        assertEquals("", ((TextView) row.findViewById(R.id.tv_item_hd_high)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_item_hd_decorate)).getText().toString());
        assertEquals("工位：40", ((TextView) row.findViewById(R.id.tv_item_hd_worknumber)).getText().toString());
    }

    @Test
    public void turnedScreenBuildsItsVideosAgainAndTakesABookingBeforeItLoads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra(HouseDetailActivity.HOUSE_ID, 1L);
        ActivityController<HouseDetailActivity> screen = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup();
        waitFor(() -> screen.get().mTitleTv.getText().length() > 0);
        // recreate() rebuilds the activity as a screen turn would. The new one loads again and
        // builds its two video tabs again.
        HouseDetailActivity turned = screen.recreate().get();
        waitFor(() -> turned.mTitleTv.getText().length() > 0);
        assertEquals(2, ((LinearLayout) ((PagerSlidingTabStrip) turned.findViewById(R.id.psts_housesdetail_video)).getChildAt(0)).getChildCount());

        // a booking that comes back before the detail does
        TestServer.disconnect();
        // With the server cut off during setup the detail never arrives, so the activity stays
        // unloaded even after reconnecting.
        HouseDetailActivity unloaded = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        TestServer.connect();
        // The booking result is handed in directly, and the button shows the pending text without
        // any detail loaded.
        unloaded.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals("预约受理中", unloaded.mBookHouseTv.getText().toString());
    }
}
