/*
 * Tests the start path from the manifest's launcher, GuideActivity. On a first start the guide
 * shows three pages and keeps its page across a recreate. Its enter button stores firstStartup as
 * false, finishes the guide and opens MainActivity, whose four tabs each show their own view. On a
 * later start the guide finishes by itself and hands over to MainActivity.
 * FragmentFactory.destroy() runs before each test, and launcher() is public so other tests can
 * start the app the same way.
 */
package com.fenvatro.oneroad.guide;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.main.FragmentFactory;
import com.fenvatro.oneroad.main.MainActivity;
import com.fenvatro.oneroad.util.PreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestServer.connect();
        FragmentFactory.destroy();
    }

    /** The manifest's launcher, started as Android starts an app. */
    public static GuideActivity launcher() {
        return launcherScreen().get();
    }

    private static ActivityController<GuideActivity> launcherScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager returns the launch intent the manifest declares, so the activity
        // gets the intent a home screen would send.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(GuideActivity.class, intent).setup();
    }

    private static ViewPager pagesOf(GuideActivity guide) {
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        // The pager's adapter may be set after setup returns, hence the wait before it is used.
        waitFor(() -> pages.getAdapter() != null);
        return pages;
    }

    private static void showTab(MainActivity main, int tab, int viewOfTab) {
        main.findViewById(tab).performClick();
        waitFor(() -> main.findViewById(viewOfTab) != null && main.findViewById(viewOfTab).isShown());
    }

    @Test
    public void firstStartShowsGuideThenTheFourTabs() {
        ActivityController<GuideActivity> screen = launcherScreen();
        // Page 1 is chosen before the recreate so the check below can see that the page position
        // survives the rebuild.
        pagesOf(screen.get()).setCurrentItem(1);
        // A turn recreates the guide; its pager then shows the fragments the FragmentManager restored.
        GuideActivity guide = screen.recreate().get();
        ViewPager pages = pagesOf(guide);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);
        waitFor(() -> guide.findViewById(R.id.tv_enter) != null);
        // instantiateItem at a position that already has a fragment returns that fragment, and its
        // view holds the enter button.
        View enter = ((GuideFragment) pages.getAdapter().instantiateItem(pages, 2)).getView().findViewById(R.id.tv_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(guide.isFinishing());
        assertFalse(PreUtils.getBoolean("firstStartup", true));

        MainActivity main = launchNext(guide);
        waitFor(() -> main.findViewById(R.id.rv_home_content) != null && main.findViewById(R.id.rv_home_content).isShown());
        assertEquals("深圳", ((TextView) main.findViewById(R.id.city_name_tv)).getText().toString());
        showTab(main, R.id.rb_finding, R.id.rv_finding);
        showTab(main, R.id.rb_service, R.id.tv_service_post);
        showTab(main, R.id.rb_mine, R.id.tv_mine_user);
        showTab(main, R.id.rb_home, R.id.rv_home_content);
        // Going back to home hides the mine tab's view, so a tab switch does not leave the
        // previous tab on screen.
        assertFalse(main.findViewById(R.id.tv_mine_user).isShown());
    }

    @Test
    public void laterStartsGoStraightToMain() {
        PreUtils.putBoolean("firstStartup", false);
        GuideActivity guide = launcher();
        // With firstStartup false, the guide finishes without any input.
        waitFor(guide::isFinishing);
        assertTrue(launchNext(guide) instanceof MainActivity);
    }
}
