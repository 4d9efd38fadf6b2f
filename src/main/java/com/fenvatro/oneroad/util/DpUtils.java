/*
 * Converts dp and sp to pixels and reads the screen size from the application's display metrics,
 * fetched fresh on each call. The status bar height comes from the platform's status_bar_height
 * dimension.
 */
package com.fenvatro.oneroad.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.fenvatro.oneroad.App;

/**
 * 尺寸转换工具类
 */
public class DpUtils {

    private static DisplayMetrics metrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and the height is then reported
        // as 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int viewDp2Px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, plus 0.5 is 26.75, which becomes 26.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int fontDp2Px(float sp) {
        // scaledDensity also follows the user's font size setting, so text grows with it while
        // view sizes do not.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
