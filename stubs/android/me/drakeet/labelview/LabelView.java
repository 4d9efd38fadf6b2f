/*
 * Replacement for the LabelView library (not served): a text label, the only use this app makes
 * of it.
 */
package me.drakeet.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
