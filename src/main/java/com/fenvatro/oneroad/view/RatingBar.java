/*
 * Five star TextViews in a row. setCount clamps the score and colours the first mCount stars as on
 * and the rest as off. Tapping star n sets the score to n, but only while click rating is on and
 * the bar is enabled.
 */
package com.fenvatro.oneroad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分条：点亮的星数即分数，可设置能否点击评分
 */
public class RatingBar extends LinearLayout {

    private static final int MAX = 5;
    private static final int ON = 0xFFFF940A;
    private static final int OFF = 0xFFDDDDDD;

    /**
     * The score, always 0 to MAX after setCount.
     */
    private int mCount;
    private boolean mClickRating = true;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(22);
            star.setPadding(4, 0, 4, 0);
            // i + 1 so the first star gives a score of 1; the local copy is captured by the
            // lambda.
            final int count = i + 1;
            star.setOnClickListener(v -> {
                if (mClickRating && isEnabled()) {
                    setCount(count);
                }
            });
            addView(star);
        }
        // Starts with every star off and a score of 0.
        setCount(0);
    }

    public void setCount(int count) {
        // Clamps to 0..MAX: setCount(7) gives 5 and setCount(-1) gives 0.
        mCount = Math.max(0, Math.min(MAX, count));
        for (int i = 0; i < MAX; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mCount ? ON : OFF);
        }
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Blocks only taps; setCount from code still changes the score.
     */
    public void setClickRating(boolean clickRating) {
        mClickRating = clickRating;
    }
}
