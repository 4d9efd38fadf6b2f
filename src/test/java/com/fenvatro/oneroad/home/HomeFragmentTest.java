/*
 * Tests the home tab of MainActivity, started with the intent the guide sends on a later start.
 * They cover the nine rows from the server and the house, banner and search links,
 * pull-to-refresh, a detached and reattached view, city choice, and a topic's house list. setUp
 * waits for all nine adapter items and lays the list out, so view holders exist for the text
 * checks and row clicks.
 */
package com.fenvatro.oneroad.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.activity.CitySelectActivity;
import com.fenvatro.oneroad.finding.searchhouse.SearchHouseActivity;
import com.fenvatro.oneroad.guide.GuideActivity;
import com.fenvatro.oneroad.guide.StartTest;
import com.fenvatro.oneroad.home.housetopic.HouseTopicActivity;
import com.fenvatro.oneroad.home.webview.WebActivity;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.main.FragmentFactory;
import com.fenvatro.oneroad.main.MainActivity;
import com.fenvatro.oneroad.util.PreUtils;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.fenvatro.oneroad.TestServer.clickRow;
import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.layOut;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestServer.connect();
        FragmentFactory.destroy();
        PreUtils.putBoolean("firstStartup", false);
        GuideActivity guide = StartTest.launcher();
        waitFor(guide::isFinishing);
        // The guide's next started intent is reused, so MainActivity gets the same extras as on a
        // real start.
        Intent intent = shadowOf(guide).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainScreen.get();
        rows = (RecyclerView) main.findViewById(R.id.rv_home_content);
        // Nine items: row 0 is the "专题推荐" heading, row 1 opens a topic and row 4 is a house, as
        // the tests below use.
        waitFor(() -> rows.getAdapter().getItemCount() == 9);
        layOut(rows);
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homePageShowsServerDataAndOpensItsLinks() {
        assertEquals("专题推荐", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("科技园创意大厦", ((TextView) rows.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.tv_topichouse_title)).getText().toString());
        clickRow(rows, 4);
        Intent detail = next();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // HOUSE_ID carries the id as a long extra, and 0 is the default when it is missing, so 1
        // means the row's house id got through.
        assertEquals(1L, detail.getLongExtra(HouseDetailActivity.HOUSE_ID, 0));

        ViewPager banner = ((RollPagerView) main.findViewById(R.id.view_page)).getViewPager();
        Intent web = null;
        // Banner children are clicked in turn, and the loop stops at the first click that starts
        // an activity.
        for (int i = 0; i < banner.getChildCount() && web == null; i++) {
            banner.getChildAt(i).performClick();
            web = next();
        }
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("一路找房指南", web.getStringExtra("title"));

        main.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchHouseActivity.class.getName(), next().getComponent().getClassName());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.contentView);
        // Refreshing is set first so the wait can see it turned off once onRefresh's reload ends.
        // The fragment is the one FragmentFactory gives for rb_home.
        refresh.setRefreshing(true);
        ((HomeFragment) FragmentFactory.createFragment(R.id.rb_home)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(9, rows.getAdapter().getItemCount());
    }

    @Test
    public void homeViewMadeAgainShowsTheDataAgain() {
        HomeFragment home = (HomeFragment) FragmentFactory.createFragment(R.id.rb_home);
        // detach and then attach destroy and rebuild the fragment's view, and commitNow applies
        // each one at once. The rebuilt view must then show the nine rows and the banner pages
        // again.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        RecyclerView again = (RecyclerView) main.findViewById(R.id.rv_home_content);
        waitFor(() -> again.getAdapter().getItemCount() == 9);
        waitFor(() -> ((RollPagerView) main.findViewById(R.id.view_page)).getViewPager().getChildCount() > 0);
    }

    @Test
    public void pickedCityShowsOnTheHomeTab() {
        main.findViewById(R.id.city_name_tv).performClick();
        CitySelectActivity cities = launchNext(main);
        // Main is paused and stopped as it would be behind the city list. The restart and resume
        // below make it read the picked city again.
        mainScreen.pause().stop();
        RecyclerView list = (RecyclerView) cities.findViewById(R.id.rv_select);
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second of the two cities. Picking it finishes the city screen.
        clickRow(list, 1);
        assertEquals(true, cities.isFinishing());
        mainScreen.restart().start().resume();
        assertEquals("广州", ((TextView) main.findViewById(R.id.city_name_tv)).getText().toString());
    }

    @Test
    public void topicOpensItsHouses() {
        // Row 1 is the first topic under the heading, and it opens HouseTopicActivity with that
        // topic's title.
        clickRow(rows, 1);
        HouseTopicActivity topic = launchNext(main);
        RecyclerView houses = (RecyclerView) topic.findViewById(R.id.contentView);
        waitFor(() -> houses.getAdapter().getItemCount() == 2);
        assertEquals("地铁口办公", ((TextView) topic.findViewById(R.id.title_tv)).getText().toString());
        layOut(houses);
        assertEquals("车公庙金融中心", ((TextView) houses.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_topichouse_title)).getText().toString());
        clickRow(houses, 1);
        Intent detail = shadowOf(topic).getNextStartedActivity();
        // Row 1 of the topic's list carries house id 3.
        assertEquals(3L, detail.getLongExtra(HouseDetailActivity.HOUSE_ID, 0));
    }
}
