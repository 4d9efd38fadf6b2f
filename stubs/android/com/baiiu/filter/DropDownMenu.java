/*
 * Replacement for the DropDownMenu filter library (not served): 
 * a row of tabs over the content laid out inside it in XML; a tab opens its panel above a dim
 * mask, and a second tap or a tap on the mask closes it.
 */
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

public class DropDownMenu extends LinearLayout {

    private final LinearLayout mTabs;
    private final FrameLayout mContainer;
    private final View mMask;
    private final FrameLayout mPanels;
    private int mOpen = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        mTabs.setBackgroundColor(0xFFFFFFFF);
        mContainer = new FrameLayout(context);
        mMask = new View(context);
        mMask.setBackgroundColor(0x88000000);
        mMask.setOnClickListener(v -> close());
        mPanels = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View content = getChildAt(0);
            removeViewAt(0);
            mContainer.addView(content);
        }
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mContainer.addView(mMask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainer.addView(mPanels, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMask.setVisibility(GONE);
        mPanels.setVisibility(GONE);
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        mTabs.removeAllViews();
        mPanels.removeAllViews();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(0xFF6B6B6B);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (mOpen == position) {
                    close();
                } else {
                    open(position);
                }
            });
            mTabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            View panel = adapter.getView(i, mPanels);
            if (panel == null) {
                panel = new View(getContext());
            }
            if (panel.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                params.bottomMargin = adapter.getBottomMargin(i);
                mPanels.addView(panel, params);
            }
            panel.setVisibility(GONE);
        }
    }

    private void open(int position) {
        mOpen = position;
        mMask.setVisibility(VISIBLE);
        mPanels.setVisibility(VISIBLE);
        for (int i = 0; i < mPanels.getChildCount(); i++) {
            mPanels.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? 0xFFFF940A : 0xFF6B6B6B);
        }
    }

    public void close() {
        mOpen = -1;
        mMask.setVisibility(GONE);
        mPanels.setVisibility(GONE);
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(0xFF6B6B6B);
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        ((TextView) mTabs.getChildAt(position)).setText(text);
    }

    public void setTabIndicatoVisiable(boolean visible) {
        mTabs.setVisibility(visible ? VISIBLE : GONE);
    }
}
