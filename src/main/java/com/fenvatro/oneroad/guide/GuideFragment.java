/*
 * Shows one page of a guide: a background image and three texts taken from the BackgroundAndText
 * in its arguments, plus an enter button that opens the main screen. The first time the bg_guide_1
 * page builds its view in a process, the left and right texts slide toward the centre while fading
 * in. When a page becomes hidden, its texts and button return to that start state, and
 * showEnterButton and hideEnterButton show or hide the button on request.
 */
package com.fenvatro.oneroad.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseFragment;
import com.fenvatro.oneroad.main.MainActivity;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.PreUtils;

public class GuideFragment extends BaseFragment {

    private static final String TAG = "GuideFragment";

    private static final int START_DELAY = 300;
    private static final int DURATION = 500;

    /**
     * Static, so every instance shares it and the intro animation runs at most once per process.
     */
    private static boolean sFirstCreate = true;

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.tv_left1)
    TextView mTvLeft1;
    @BindView(R.id.tv_left2)
    TextView mTvLeft2;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_enter)
    TextView mTvEnter;

    private GuideActivity.BackgroundAndText mData;
    /**
     * Set only by startAnimation; until then it is 0, so a reset in setUserVisibleHint puts the
     * right text's left edge at the screen's right edge.
     */
    private int mRightWidth;

    public GuideFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a BackgroundAndText under "data"; initView reads it without a
        // null check.
        mData = (GuideActivity.BackgroundAndText) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mImage.setBackgroundResource(mData.resourceId);
        mTvLeft1.setText(mData.LeftBigText);
        mTvLeft2.setText(mData.LeftSmallText);
        mTvRight.setText(mData.RightText);
        mTvLeft1.getPaint().setFakeBoldText(true);
        mTvLeft2.getPaint().setFakeBoldText(true);

        if (mData.resourceId == R.drawable.bg_guide_1 && sFirstCreate) {
            startAnimation();
            sFirstCreate = false;
        }
    }

    @Override
    public void initEvent() {
        // Opens the main screen, stores firstStartup as false and finishes the hosting activity,
        // in that order.
        mTvEnter.setOnClickListener(v -> {
            MainActivity.start(getContext());
            PreUtils.putBoolean("firstStartup", false);
            getActivity().finish();
        });
    }

    public void startAnimation() {
        // 隐藏
        mLlLeft.setAlpha(0F);
        mTvRight.setAlpha(0F);

        // 测量
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLlLeft.measure(w, h);
        mTvRight.measure(w, h);
        int leftWidth = mLlLeft.getMeasuredWidth();
        mRightWidth = mTvRight.getMeasuredWidth();

        // 计算偏移量
        int screenWidth = DpUtils.getScreenWidth();
        // Each offset centres its view: with a 1080-pixel screen and a 400-pixel left block,
        // offsetLeft is 340.
        int offsetLeft = (screenWidth - leftWidth) / 2;
        int offsetRight = (screenWidth - mRightWidth) / 2;

        // 设置起始位置
        mLlLeft.setX(0);
        // The right text starts flush with the right edge, so it slides left as the left block
        // slides right.
        mTvRight.setX(screenWidth - mRightWidth);

        // 开始动画
        mLlLeft.animate()
                .x(offsetLeft)
                .alpha(1F)
                .setStartDelay(START_DELAY)
                .setDuration(DURATION)
                .start();

        mTvRight.animate()
                .x(offsetRight)
                .alpha(1F)
                .setStartDelay(START_DELAY)
                .setDuration(DURATION)
                .start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility hints can arrive before onCreateView binds the views, while the fields are
        // still null.
        if (mLlLeft != null) {
            if (!isVisibleToUser) {
                mLlLeft.setAlpha(0F);
                mTvRight.setAlpha(0F);
                mTvEnter.setAlpha(0F);
                mLlLeft.setX(0);
                // These are the same start positions startAnimation uses.
                mTvRight.setX(DpUtils.getScreenWidth() - mRightWidth);
            }
        }
    }

    public void showEnterButton() {
        mTvEnter.setVisibility(View.VISIBLE);
        // Alpha is reset first so the fade always starts from transparent, even if the button was
        // shown before.
        mTvEnter.setAlpha(0F);
        mTvEnter.animate()
                .alpha(1F)
                .setStartDelay(START_DELAY)
                .setDuration(DURATION)
                .start();
    }

    public void hideEnterButton() {
        mTvEnter.setVisibility(View.GONE);
    }
}
