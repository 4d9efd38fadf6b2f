/*
 * Pairs one ImageView with a single PhotoViewAttacher for zooming and loads images into it with
 * Glide, reusing both across bindImg calls.
 */
package com.fenvatro.oneroad.view.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相片资源复用
 * <p/>
 *
 */
public class PhotoHolder {
    ImageView mImageView;
    PhotoViewAttacher mAttacher;

    public PhotoHolder(ImageView imageView) {
        mImageView = imageView;
        mAttacher = new PhotoViewAttacher(mImageView);

    }

    /**
     * The attacher is refreshed only after the loaded drawable is set, so its zoom and pan bounds
     * match the size of the new image.
     */
    public void bindImg(String urlPath, int errorRes) {
        // 加载图片，图片到达后更新PhotoViewAttacher的状态
        Glide.with(mImageView.getContext()).load(urlPath).error(errorRes).into(new GlideDrawableImageViewTarget(mImageView) {
            @Override
            protected void setResource(GlideDrawable resource) {
                super.setResource(resource);
                mAttacher.update();
            }
        });
    }

}
