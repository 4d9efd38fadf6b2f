/*
 * Stand-in for the Umeng social-share service (a share/sign-in service, not rebuilt): the progress
 * dialog the app hands to it.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    public static Dialog dialog;
}
