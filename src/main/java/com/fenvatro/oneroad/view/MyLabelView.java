/*
 * An AppCompatTextView that adds nothing to its parent, and is inflated from XML through the
 * two-argument constructor.
 */
package com.fenvatro.oneroad.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 房源出租状态标签
 */
public class MyLabelView extends AppCompatTextView {

    public MyLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
