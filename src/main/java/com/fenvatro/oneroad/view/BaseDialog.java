/*
 * Builds a cancelable dialog from a fixed layout with an icon, a tip text and a confirm/cancel
 * button bar. The constructor inflates the layout, looks up the views and resets them. Callers
 * then set the icon, text and listeners, and may hide the cancel button or the whole bar.
 */
package com.fenvatro.oneroad.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.oneroad.R;

/**
 * RIGHT, SMILE and SAD select the icon in setEmoji. Any other value shows the sad icon.
 */
public class BaseDialog extends Dialog {
    public static final int RIGHT = 0;
    public static final int SMILE = 1;
    public static final int SAD = 2;
    private ImageView mEmoji;
    private LinearLayout mllButton;
    private TextView mTip;
    private Button mConfirm;
    private Button mCancel;
    private View view;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog_style);
        // setContentView must run before initViews, because the lookups there search the inflated
        // layout.
        setContentView(R.layout.dialog_base);
        initViews();
        // Both the back press and a tap outside the dialog cancel it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setEmoji(int emotion) {
        if (emotion == RIGHT) {
            mEmoji.setImageResource(R.mipmap.icon_right);
        } else if (emotion == SMILE) {
            mEmoji.setImageResource(R.mipmap.icon_simle);
        } else {
            mEmoji.setImageResource(R.mipmap.icon_sad);
        }
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    /**
     * Defaults to the RIGHT icon and an empty tip, so a dialog shown without setup still has a
     * defined look.
     */
    private void initViews() {
        mEmoji = (ImageView) findViewById(R.id.iv_basedialog_emoji);
        mllButton = (LinearLayout) findViewById(R.id.ll_basedialog_select);
        mTip = (TextView) findViewById(R.id.tv_basedialog_tip);
        mConfirm = (Button) findViewById(R.id.btn_basedialog_confirm);
        mCancel = (Button) findViewById(R.id.btn_basedialog_cancel);
        view = findViewById(R.id.v_basedialog_view);
        setEmoji(RIGHT);
        setTip("");
    }

    /**
     * 设置确认按钮的点击事件
     *
     * @param onClickListener 监听器
     */
    public void setConfirmOnClickListener(View.OnClickListener onClickListener) {
        mConfirm.setOnClickListener(onClickListener);
    }

    /**
     * 设置取消按钮的点击事件
     *
     * @param onClickListener 监听器
     */
    public void setCancelnClickListener(View.OnClickListener onClickListener) {
        mCancel.setOnClickListener(onClickListener);
    }

    /**
     * 隐藏取消按钮和分割线
     */
    public void setOnlyConfirm() {
        mCancel.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    /**
     * 取消dialog的展示
     */
    public void setDismiss() {
        // Dismissing only while showing makes repeated calls harmless.
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * 隐藏底部的按钮栏
     */
    public void setNoButton() {
        // Hides the whole button bar, confirm included, unlike setOnlyConfirm, which keeps the
        // confirm button.
        mllButton.setVisibility(View.GONE);
    }
}
