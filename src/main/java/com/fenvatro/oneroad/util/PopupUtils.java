/*
 * Shows a message in a dark, white-text TextView popup just below an anchor view. It then
 * dismisses the popup after DISMISS_DELAY milliseconds through a delayed post on the anchor.
 */
package com.fenvatro.oneroad.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 在控件下方弹出提示信息，稍后自动消失
 */
public class PopupUtils {

    /**
     * In milliseconds, so the popup stays for two seconds.
     */
    private static final long DISMISS_DELAY = 2000;

    public static void showWithDismiss(View anchor, String msg) {
        TextView textView = new TextView(anchor.getContext());
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xcc333333);
        // Converting 8 dp keeps the padding the same physical size on every screen density.
        int padding = DpUtils.viewDp2Px(8);
        textView.setPadding(padding, padding, padding, padding);
        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
        // Posting on the anchor runs the dismiss on the UI thread that showed the popup.
        anchor.postDelayed(popupWindow::dismiss, DISMISS_DELAY);
    }
}
