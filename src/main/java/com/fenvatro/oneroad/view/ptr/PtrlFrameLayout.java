/*
 * A pull-to-refresh layout preset with PullRefreshHeader as both its header view and its UI
 * handler, with fixed resistance, trigger ratio and close durations, and with pulling disabled on
 * horizontal moves. autoRefresh is deferred through a Handler and cancelled when the view is
 * detached.
 */
package com.fenvatro.oneroad.view.ptr;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrlFrameLayout extends PtrFrameLayout {
    /**
     * PullRefreshHeader.getRefreshEdge uses the same factor of 1.2 as its own threshold for
     * changing state, so the two values need to change together.
     */
    public final float RatioOfHeaderHeightToRefresh = 1.2f;
    public final float Resistance = 1.7f;
    public final int DurationToClose = 800;
    public final int DurationToCloseHeader = 800;

    private PullRefreshHeader mPullRefreshHeader;
    Handler mDelayHandler;

    public PtrlFrameLayout(Context context) {
        super(context);
        // Created before init in each constructor, on the constructing thread's Looper, so
        // autoRefresh can post from the start.
        mDelayHandler = new Handler();
        init();
    }

    public PtrlFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelayHandler = new Handler();
        init();
    }

    public PtrlFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDelayHandler = new Handler();
        init();
    }

    private void init() {
        mPullRefreshHeader = new PullRefreshHeader(getContext());
        setResistance(Resistance);
        setRatioOfHeaderHeightToRefresh(RatioOfHeaderHeightToRefresh);
        setDurationToClose(DurationToClose);
        setDurationToCloseHeader(DurationToCloseHeader);
        setHeaderView(mPullRefreshHeader);
        addPtrUIHandler(mPullRefreshHeader);
        disableWhenHorizontalMove(true);
    }

    public void setOnDragLayoutListener(PullRefreshHeader.OnScrollListener scrollListener) {
        this.mPullRefreshHeader.setOnScrollListener(scrollListener);
    }

    /**
     * Delays the refresh by 500 ms so the layout can settle first. A call replaces a refresh still
     * pending, and detaching drops it.
     */
    @Override
    public void autoRefresh() {
        mDelayHandler.removeCallbacksAndMessages(null);
        // For example, calls at 0 ms and at 300 ms produce a single refresh at 800 ms.
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PtrlFrameLayout.super.autoRefresh();
            }
        }, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDelayHandler.removeCallbacksAndMessages(null);
    }


}
