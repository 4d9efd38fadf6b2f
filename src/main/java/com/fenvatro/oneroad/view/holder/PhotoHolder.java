package com.fenvatro.oneroad.view.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 相片资源复用
 * <p/>
 *
 */
public class PhotoHolder {
    ImageView mImageView;
    PhotoViewAttacher mAttacher;

    /**
     * One attacher per ImageView gives it zoom and pan. It is reused across bindImg calls.
     */
    public PhotoHolder(ImageView imageView) {
        mImageView = imageView;
        mAttacher = new PhotoViewAttacher(mImageView);

    }

    public void bindImg(String urlPath, int errorRes) {
        Glide.with(mImageView.getContext()).load(urlPath).error(errorRes).into(mImageView); // 加载图片
        // Refreshes the attacher's matrix for the new drawable. The load is asynchronous, so this
        // runs before the image arrives.
        mAttacher.update();  //更新PhotoViewAttacher的状态
    }

}
