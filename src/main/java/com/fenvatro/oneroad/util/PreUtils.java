/*
 * Wraps the app's private "config" SharedPreferences for strings, booleans and objects. An object
 * is saved as a Gson JSON string under its key, and read back by parsing that string into the
 * class the caller gives. Any string written through putString can therefore also be read with
 * getObject.
 */
package com.fenvatro.oneroad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatro.oneroad.App;
import com.fenvatro.oneroad.http.GsonManager;

/**
 * SharedPreferences工具类，对象以Gson的json格式保存
 */
public class PreUtils {

    private static final String NAME = "config";

    private static SharedPreferences getSp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A null default makes an absent key return null, which getObject uses to tell "never
        // saved" apart.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the value.
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static void putObject(String key, Object value) {
        putString(key, GsonManager.getGson().toJson(value));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        // The stored JSON is parsed into whichever class is passed, so the reader must use a class
        // whose fields match what was saved.
        return json == null ? null : GsonManager.getGson().fromJson(json, clazz);
    }
}
