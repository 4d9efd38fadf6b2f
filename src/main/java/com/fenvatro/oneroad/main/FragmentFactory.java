/*
 * Builds the four main-tab fragments on demand from the id of the tab button that was picked, and
 * keeps each one in a static map keyed by that id as a string. Repeated calls for the same tab
 * return the same instance until destroy swaps in an empty map.
 */
package com.fenvatro.oneroad.main;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.finding.FindingFragment;
import com.fenvatro.oneroad.home.HomeFragment;
import com.fenvatro.oneroad.mine.MineFragment;
import com.fenvatro.oneroad.service.ServiceFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页fragment工厂
 */
@SuppressWarnings("all")
public class FragmentFactory {
    /**
     * Shared by every caller for the life of the process; keys are String.valueOf of the resource
     * id.
     */
    private static Map<String, Fragment> mFragmentCache = new HashMap<>();

    public static Fragment createFragment(@IdRes int resId) {
        String strId = String.valueOf(resId);
        Fragment fragment = mFragmentCache.get(strId);
        // Only a cache miss reaches the switch; an id outside the four tabs leaves fragment null,
        // and that null is stored and returned.
        if (fragment == null) {
            switch (resId) {
                case R.id.rb_home:
                    fragment = HomeFragment.newInstance();
                    break;
                case R.id.rb_finding:
                    fragment = FindingFragment.newInstance();
                    break;
                case R.id.rb_service:
                    fragment = ServiceFragment.newInstance();
                    break;
                case R.id.rb_mine:
                    fragment = MineFragment.newInstance();
                    break;
                default:
                    break;
            }
            mFragmentCache.put(strId, fragment);
        }
        return fragment;
    }

    public static Map<String, Fragment> getFragmentCache() {
        return mFragmentCache;
    }

    /**
     * 销毁资源
     */
    public static void destroy() {
        // A new empty map replaces the old one, so anyone still holding the map from
        // getFragmentCache keeps the old fragments.
        mFragmentCache = new HashMap<>();
    }
}
