/*
 * A Dialog with the platform's default theme and no content of its own; callers set its content.
 */
package com.fenvatro.oneroad.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 不预设内容的对话框，由调用者设置内容
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }
}
