/*
 * Startup screen that first loads the remote config. On failure it shows an error text that
 * retries when tapped. On success it makes sure a city is stored and then either opens
 * MainActivity or shows the guide pager. The guide appears only while the "firstStartup"
 * preference is missing or true. Its three GuideFragment pages are collected in mPages, each
 * carrying a BackgroundAndText in its arguments, and only the last page shows the enter button.
 */
package com.fenvatro.oneroad.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.main.MainActivity;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.util.PreUtils;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：先加载启动配置，首次启动显示引导页，之后直接进入主页
 */
public class GuideActivity extends BaseActivity {

    /**
     * 一页引导的背景和文字
     */
    public static class BackgroundAndText implements Serializable {
        /**
         * resourceId is the background drawable. All four fields travel in the fragment arguments
         * under "data", which is why the class is Serializable.
         */
        public int resourceId;
        public String LeftBigText;
        public String LeftSmallText;
        public String RightText;

        BackgroundAndText(int resourceId, String leftBigText, String leftSmallText, String rightText) {
            this.resourceId = resourceId;
            LeftBigText = leftBigText;
            LeftSmallText = leftSmallText;
            RightText = rightText;
        }
    }

    /**
     * Guide fragments in display order, filled by addPage only on first startup.
     */
    private final List<GuideFragment> mPages = new ArrayList<>();
    private TextView mErrorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_guide);
        mErrorTv = (TextView) findViewById(R.id.tv_guide_error);
        // Tapping the error text repeats the same request.
        mErrorTv.setOnClickListener(v -> loadConfig());
        loadConfig();
    }

    private void loadConfig() {
        // Hidden at the start of every attempt, retries included.
        mErrorTv.setVisibility(View.GONE);
        // bindUntilEvent unsubscribes when the activity is destroyed, so neither callback runs
        // after that.
        HttpMethods.getInstance().loadConfig()
                .compose(SchedulersCompat.applyIoSchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(config -> enter(), throwable -> mErrorTv.setVisibility(View.VISIBLE));
    }

    private void enter() {
        // Until the user picks a city, the home tab shows the config's current city.
        if (PreUtils.getString("cityChoose") == null) {
            // Runs only while no city has ever been stored, so a stored choice is never
            // overwritten here.
            PreUtils.putString("cityChoose", ConfigManager.getInstance().getCurrentCity().areaName);
        }
        // The default of true means a missing preference counts as a first startup.
        if (!PreUtils.getBoolean("firstStartup", true)) {
            MainActivity.start(this);
            finish();
            // Returning here keeps the guide pages from being built for an activity that is
            // finishing.
            return;
        }
        addPage(R.drawable.bg_guide_1, "找办公室", "就上一路", "真实房源 实地看房");
        addPage(R.drawable.bg_guide_2, "地图找房", "区域一目了然", "筛选面积 单价 装修");
        addPage(R.drawable.bg_guide_3, "委托投放", "专人服务", "预约看房 全程跟进");
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // After a recreate the pager shows the fragments the FragmentManager restored, not mPages.
                GuideFragment page = (GuideFragment) pager.getAdapter().instantiateItem(pager, position);
                page.startAnimation();
                // With three pages only index 2 shows the enter button, and swiping back hides it
                // again.
                if (position == mPages.size() - 1) {
                    page.showEnterButton();
                } else {
                    page.hideEnterButton();
                }
            }
        });
    }

    /**
     * Wraps the background and texts in a BackgroundAndText, stores it under "data" in a new
     * fragment's arguments and appends the fragment, so the call order sets the page order.
     */
    private void addPage(int background, String leftBig, String leftSmall, String right) {
        GuideFragment page = new GuideFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", new BackgroundAndText(background, leftBig, leftSmall, right));
        page.setArguments(arguments);
        mPages.add(page);
    }
}
