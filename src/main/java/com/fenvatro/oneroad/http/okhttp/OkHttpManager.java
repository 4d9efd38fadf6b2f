package com.fenvatro.oneroad.http.okhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 全局唯一的OkHttpClient，按域名保存登录会话的cookie
 */
public class OkHttpManager {

    private static final Map<String, List<Cookie>> sCookies = new HashMap<>();

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (sCookies) {
                        sCookies.put(url.host(), new ArrayList<>(cookies));
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (sCookies) {
                        List<Cookie> cookies = sCookies.get(url.host());
                        return cookies != null ? cookies : new ArrayList<>();
                    }
                }
            })
            .build();

    public static OkHttpClient getInstance() {
        return sClient;
    }

    public static void removeAllCookie() {
        synchronized (sCookies) {
            sCookies.clear();
        }
    }
}
