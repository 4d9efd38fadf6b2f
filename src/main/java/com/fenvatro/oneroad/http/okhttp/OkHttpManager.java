/*
 * Holds one OkHttpClient shared by the whole app, whose cookie jar stores cookies through PreUtils
 * as a JSON map from host name to cookie strings. Each save and each load reads the whole map back
 * through savedCookies, then changes or reads one host's entry, and a save writes the map back.
 * All of this runs under a lock on the class, so these read-modify-write steps can't interleave.
 * removeAllCookie takes the same lock to store an empty map.
 */
package com.fenvatro.oneroad.http.okhttp;

import com.fenvatro.oneroad.http.GsonManager;
import com.fenvatro.oneroad.util.PreUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 全局唯一的OkHttpClient；登录会话的cookie按域名保存在本地，重启应用后仍然有效
 */
public class OkHttpManager {

    private static final String COOKIES = "cookies";

    /**
     * Built once when the class loads; getInstance returns this same client every time.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (OkHttpManager.class) {
                        Map<String, List<String>> saved = savedCookies();
                        List<String> texts = new ArrayList<>();
                        for (Cookie cookie : cookies) {
                            texts.add(cookie.toString());
                        }
                        // The host's stored list becomes exactly the cookies of this response;
                        // entries from earlier responses for the same host are not merged in.
                        saved.put(url.host(), texts);
                        PreUtils.putObject(COOKIES, saved);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = new ArrayList<>();
                    synchronized (OkHttpManager.class) {
                        List<String> texts = savedCookies().get(url.host());
                        if (texts != null) {
                            for (String text : texts) {
                                // Parsing against the request URL rebuilds each cookie; strings
                                // that fail to parse or whose expiry has passed are left out of
                                // the request.
                                Cookie cookie = Cookie.parse(url, text);
                                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                                    cookies.add(cookie);
                                }
                            }
                        }
                    }
                    return cookies;
                }
            })
            .build();

    private static Map<String, List<String>> savedCookies() {
        Map<String, List<String>> saved = GsonManager.getGson().fromJson(PreUtils.getString(COOKIES),
                new TypeToken<Map<String, List<String>>>() { }.getType());
        // When the stored value parses to null, an empty map is returned instead, so callers can
        // put into it without a null check.
        return saved != null ? saved : new HashMap<String, List<String>>();
    }

    public static OkHttpClient getInstance() {
        return sClient;
    }

    public static void removeAllCookie() {
        synchronized (OkHttpManager.class) {
            PreUtils.putObject(COOKIES, new HashMap<String, List<String>>());
        }
    }
}
