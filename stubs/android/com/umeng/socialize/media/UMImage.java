/*
 * Stand-in for the Umeng social-share service (a share/sign-in service, not rebuilt): the image
 * attached to a share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
