/*
 * Binds images and text to views. Images load through Glide with a placeholder. The text helpers
 * hide a view whose text is null or empty, either keeping or giving up its space in the layout.
 */
package com.fenvatro.oneroad.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvatro.oneroad.R;

/**
 * 控件数据绑定工具类
 */
public class UIUtils {

    public static void bindImg(ImageView imageView, String url) {
        // The placeholder drawable shows until Glide has loaded the image at url into the view.
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.house_placeholder).into(imageView);
    }

    /**
     * 文本为空时隐藏控件但保留位置
     */
    public static void bindTextWithInvisible(TextView textView, CharSequence text) {
        // INVISIBLE still takes its measured space, so neighbouring views do not shift when the
        // text is empty.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * 文本为空时隐藏控件且不占位置
     *
     * @return 文本为空时为true
     */
    public static boolean bindTextWithGone(TextView textView, CharSequence text) {
        boolean isEmpty = TextUtils.isEmpty(text);
        // GONE removes the view from layout; the returned flag lets callers also hide labels that
        // belong to it.
        textView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        textView.setText(text);
        return isEmpty;
    }
}
