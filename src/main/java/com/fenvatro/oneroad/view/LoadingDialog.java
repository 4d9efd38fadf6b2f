/*
 * Shows a full-screen loading overlay in one of two forms. The default factory uses the
 * LoadingDialog style with a rotating image. The factory that takes a theme shows the layout's
 * loadingView and hides the image. The private constructor forces creation through these
 * factories, which fix whiteBackground.
 */
package com.fenvatro.oneroad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.util.DpUtils;

public class LoadingDialog extends Dialog {
    private final boolean whiteBackground;

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context, R.style.LoadingDialog,false);
    }

    public static LoadingDialog createDialog(Context context,int theme) {
        return new LoadingDialog(context, theme,true);
    }

    private LoadingDialog(Context context, int theme,boolean background) {
        super(context, theme);
        this.whiteBackground = background;
    }

    @Override
    public void dismiss() {
        // Guarding with isShowing means a dismiss before show, or a repeated dismiss, does
        // nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_loading);

        // Sizes the root to the screen height and width from DpUtils, so the overlay spans the
        // display.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = DpUtils.getScreenHeight();
        layoutParams.width = DpUtils.getScreenWidth();

        final ImageView loadingImageView = (ImageView) findViewById(R.id.iv_loading_image);
        View loadingView = findViewById(R.id.loadingView);
        if (whiteBackground) {
            loadingImageView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            // The rotation runs only in the default form; in the other form the image is gone, so
            // no animation is started.
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
            loadingImageView.startAnimation(rotate);
        }
        getWindow().setGravity(Gravity.CENTER);
    }
}
