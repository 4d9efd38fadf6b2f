/*
 * A horizontally scrolling tab bar for a ViewPager. setViewPager builds one TextView per page
 * title inside an inner LinearLayout. A tap moves the pager, and a page-change listener stores the
 * new index and restyles the tabs. updateTabs applies text size, colours and padding to every tab,
 * and onDraw paints the indicator under the selected tab, an underline across all tabs, and
 * dividers between them. Setters for tab text or padding call updateTabs, while setters for drawn
 * parts only invalidate.
 */
package com.fenvatro.oneroad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：标签取自adapter的页标题，点击切换页面，选中页有指示条和高亮文字
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Child index equals page index; updateTabs, onDraw and the tap listeners all rely on that.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    private int mSelected;
    /**
     * Only read while setViewPager builds the tabs, so it must be set before that call to take
     * effect.
     */
    private boolean mAverageTabAuto;
    /**
     * Text size, heights, widths and paddings are raw pixels, not dp, so 28 is 28 px on every
     * density.
     */
    private int mTextSize = 28;
    private int mTextColor = 0xFF666666;
    private int mHighLightTextColor = 0xFF000000;
    private int mIndicatorColor = 0xFF000000;
    private int mIndicatorHeight = 4;
    private int mUnderlineColor = 0x1A000000;
    private int mUnderlineHeight = 2;
    private int mDividerColor = 0x1A000000;
    private int mDividerWidth = 1;
    private int mTabPaddingTop;
    private int mTabPaddingBottom;
    private int mTabPaddingLeftRight = 24;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to at least the strip's width, so equal-weight
        // tabs span the whole bar when they fit.
        setFillViewport(true);
        // Without this the strip, as a ViewGroup, would skip onDraw and no indicator, underline or
        // divider would appear.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // The listener keeps mSelected in step with swipes as well as with tab taps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelected = position;
                updateTabs();
            }
        });
        // Read after the listener is added, so the first highlight matches the page already
        // showing.
        mSelected = pager.getCurrentItem();
        // Clearing first lets a later call rebuild the tabs instead of appending to the old ones.
        mTabsContainer.removeAllViews();
        // The pager must already have its adapter, because the page count and titles are read from
        // it here.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            // The tap goes through the pager, so the page-change listener does the restyling, not
            // this click.
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            // Zero width with weight 1 splits the width equally: four tabs in a 1080 px bar get
            // 270 px each; otherwise each tab is as wide as its text plus padding.
            mTabsContainer.addView(tab, mAverageTabAuto
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // COMPLEX_UNIT_PX makes mTextSize a pixel size, not sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTextColor(i == mSelected ? mHighLightTextColor : mTextColor);
            tab.setPadding(mTabPaddingLeftRight, mTabPaddingTop, mTabPaddingLeftRight, mTabPaddingBottom);
        }
        // Invalidating makes onDraw move the indicator to the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // getChildAt returns null for an index with no tab, such as before setViewPager, and then
        // no indicator is drawn.
        View selected = mTabsContainer.getChildAt(mSelected);
        if (selected != null) {
            mPaint.setColor(mIndicatorColor);
            // The indicator height is capped at the view height: a 4 px indicator in a 100 px bar
            // covers y 96 to 100.
            canvas.drawRect(selected.getLeft(), height - Math.min(mIndicatorHeight, height), selected.getRight(), height, mPaint);
        }
        mPaint.setColor(mUnderlineColor);
        // Drawn after the indicator, so the underline paints over it where they overlap; it spans
        // the container width, which can exceed the visible width when tabs scroll.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        mPaint.setColor(mDividerColor);
        // Stopping at count - 1 puts dividers only between tabs: three tabs get two, at the right
        // edges of the first and second.
        for (int i = 0; i < mTabsContainer.getChildCount() - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), 0, tab.getRight() + mDividerWidth, height, mPaint);
        }
    }

    /**
     * Changing this after setViewPager does not re-lay the existing tabs.
     */
    public void setAverageTabAuto(boolean averageTabAuto) {
        mAverageTabAuto = averageTabAuto;
    }

    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        updateTabs();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabs();
    }

    public void setHighLightTextColor(int color) {
        mHighLightTextColor = color;
        updateTabs();
    }

    /**
     * The indicator, underline and divider setters only invalidate, since these parts are painted
     * in onDraw and not stored on the tabs.
     */
    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int heightPx) {
        mIndicatorHeight = heightPx;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int heightPx) {
        mUnderlineHeight = heightPx;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setDividerWidth(int widthPx) {
        mDividerWidth = widthPx;
        invalidate();
    }

    public void setTabPaddingTop(int paddingPx) {
        mTabPaddingTop = paddingPx;
        updateTabs();
    }

    public void setTabPaddingBottom(int paddingPx) {
        mTabPaddingBottom = paddingPx;
        updateTabs();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPaddingLeftRight = paddingPx;
        updateTabs();
    }
}
