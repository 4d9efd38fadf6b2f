/*
 * A pull-to-refresh header that turns the frame's PtrUIHandler callbacks into a small state
 * machine held by the inner RefreshCtrl. The prepare, begin and complete callbacks set the state
 * directly, while position changes only toggle between start-pull and pull-enough during a pull.
 * Entering refresh-begin swaps in an animated drawable and starts it, and entering start-pull or
 * complete stops it. Every position change is also passed on to an optional OnScrollListener.
 */
package com.fenvatro.oneroad.view.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvatro.oneroad.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 为了传递滑动(上滑和下滑事件), Header设计增加了回调onUIPositionChange,如果想要获得每次事件,而不关心是否还是未节点可复用.自行完成方法接口
 */
public class PullRefreshHeader extends FrameLayout implements PtrUIHandler {

    private RefreshCtrl mRefCtrl;
    private OnScrollListener mScrollListener;

    private class RefreshCtrl {
        public static final byte STATE_REFRESH_BEGIN = 0; //开始刷新
        public static final byte STATE_START_PULL = 1;  //开始下拉
        public static final byte STATE_PULL_ENOUGHT = 2; //满足拉取状态
        public static final byte STATE_REFRESH_COMPLETE = 3; //刷新完成

        private ImageView mIvIcon;
        private AnimationDrawable mAnimation;


        //mCurState ==  STATE_REFRESH_COMPLETE if init
        public int mCurState = STATE_REFRESH_COMPLETE;


        public RefreshCtrl(ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With attachToRoot true, inflate returns the root that was passed in, so the lookup
            // searches the whole tree of this header.
            View header = inflater.inflate(R.layout.ptr_refresh_header, viewGroup, true);
            mIvIcon = ((ImageView) header.findViewById(R.id.ivIcon));
        }

        /**
         * A repeated state returns early, so the many position callbacks don't reset the icon.
         * STATE_PULL_ENOUGHT has no case and only records the state.
         */
        public void setState(int state) {
            if (mCurState == state) return;
            switch (state) {
                case STATE_REFRESH_BEGIN:
                    mIvIcon.setImageResource(R.drawable.header_refresh);
                    // The header_refresh drawable must be an AnimationDrawable or this cast
                    // throws. Until the first refresh begins, mAnimation is null and the stop
                    // calls do nothing.
                    mAnimation = (AnimationDrawable) mIvIcon.getDrawable();
                    startAnimation();
                    break;
                case STATE_START_PULL:
                    stopAnimation();
                    break;
                case STATE_REFRESH_COMPLETE:
                    stopAnimation();
                    break;
            }
            mCurState = state;
        }

        private void startAnimation() {
            if (mAnimation != null && !mAnimation.isRunning()) {
                mAnimation.start();
            }
        }

        private void stopAnimation() {
            if (mAnimation != null && mAnimation.isRunning()) {
                mAnimation.stop();
            }
        }

    }

    public PullRefreshHeader(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mRefCtrl = new RefreshCtrl(this);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mRefCtrl.setState(RefreshCtrl.STATE_START_PULL);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mRefCtrl.setState(RefreshCtrl.STATE_REFRESH_BEGIN);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mRefCtrl.setState(RefreshCtrl.STATE_REFRESH_COMPLETE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int positionY = ptrIndicator.getCurrentPosY();
        // Outside a pull, in refresh-begin or complete, the position leaves the state alone, so
        // scrolling back up during a refresh keeps the animation running.
        if (mRefCtrl.mCurState != RefreshCtrl.STATE_REFRESH_BEGIN && mRefCtrl.mCurState != RefreshCtrl.STATE_REFRESH_COMPLETE) {
            if (positionY < getRefreshEdge()) {
                mRefCtrl.setState(RefreshCtrl.STATE_START_PULL);
            } else {
                mRefCtrl.setState(RefreshCtrl.STATE_PULL_ENOUGHT);
            }
        }
        if (mScrollListener != null)
            mScrollListener.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
    }

    protected int getRefreshEdge() {
        // The edge is 1.2 times this header's height, truncated: a 150 px header gives an edge of
        // 180 px. Before layout the height is 0, so every non-negative position counts as
        // pull-enough.
        return (int) (getHeight() * 1.2f);
    }


    /**
     * 下拉手势发生事件变化回调.
     */
    public interface OnScrollListener {
        void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
    }


    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

}
