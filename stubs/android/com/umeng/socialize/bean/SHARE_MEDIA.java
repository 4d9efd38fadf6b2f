/*
 * Stand-in for the Umeng social-share service (a share/sign-in service, not rebuilt): the
 * platforms the app shares to.
 */
package com.umeng.socialize.bean;

/**
 * This stub has only three platforms; the real Umeng enum has many more, QQ and QZONE among them.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA
}
