/*
 * Hides the soft keyboard through the input method service, using the window token of the given
 * view, so the view must belong to the window that shows the keyboard.
 */
package com.fenvatro.oneroad.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Android系统相关工具类
 */
public class AndroidUtils {

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
