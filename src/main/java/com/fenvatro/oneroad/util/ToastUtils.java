/*
 * Keeps a single static Toast. Each show cancels the previous one before making a new short one
 * from the application context. showError maps a request failure to the message to show.
 */
package com.fenvatro.oneroad.util;

import android.widget.Toast;

import com.fenvatro.oneroad.App;
import com.fenvatro.oneroad.http.ApiException;

import java.io.IOException;

/**
 * Toast工具类，同一时间只显示一个Toast
 */
public class ToastUtils {

    private static Toast sToast;

    public static void show(String msg) {
        // Cancelling first means rapid calls replace the visible toast instead of queueing behind
        // it.
        cancel();
        sToast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /**
     * 将请求错误转换为用户能理解的信息
     */
    public static void showError(Throwable e) {
        // An ApiException carries the server's own message and shows it as is; an IOException,
        // such as a refused connection, gives the network hint; anything else gives a general
        // failure.
        if (e instanceof ApiException) {
            show(e.getMessage());
        } else if (e instanceof IOException) {
            show("网络连接失败，请检查网络");
        } else {
            show("请求失败");
        }
    }
}
