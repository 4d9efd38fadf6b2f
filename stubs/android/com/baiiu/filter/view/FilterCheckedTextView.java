/*
 * Replacement for the DropDownMenu filter library (not served): 
 * a list row that shows whether it is the chosen one.
 */
package com.baiiu.filter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CheckedTextView;

public class FilterCheckedTextView extends CheckedTextView {

    public FilterCheckedTextView(Context context) {
        super(context);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{0xFFFF940A, 0xFF6B6B6B}));
    }
}
