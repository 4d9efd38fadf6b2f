/*
 * Builds one shared Gson whose deserializers for int, long, float, double, Date and boolean fall
 * back to defaults instead of failing on some malformed values. The static field is filled during
 * class initialization by calling getGson, so later calls return that same cached instance.
 * HttpMethods passes this instance to the Retrofit converter, so every response parsed there goes
 * through these adapters.
 */
package com.fenvatro.oneroad.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.Date;

/**
 * gson管理类
 */
public class GsonManager {
    /**
     * getGson runs here while gson is still null, so the builder chain executes once, when the
     * class is initialized.
     */
    private static Gson gson = getGson();

    private GsonManager() {
    }

    /**
     * The null check only builds when nothing is cached; after class initialization it just
     * returns the existing instance.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapter(int.class,
                    (JsonDeserializer<Integer>) (json, typeOfT, context) -> {
                        // Each numeric adapter starts from zero and keeps it when parsing throws
                        // NumberFormatException. For example, a string "abc" or "3.5" read as int
                        // becomes 0 instead of aborting the whole response. Other exceptions, such
                        // as Gson's UnsupportedOperationException for an object or array, are not
                        // caught here and propagate.
                        Integer value = 0;
                        try {
                            value = json.getAsInt();
                        } catch (NumberFormatException e) {
                            // 非int类型的赋值默认为0
                        }
                        return value;
                    }).registerTypeAdapter(long.class,
                    (JsonDeserializer<Long>) (json, typeOfT, context) -> {
                        Long value = 0L;
                        try {
                            value = json.getAsLong();
                        } catch (NumberFormatException e) {
                            // 非long类型的赋值默认为0L
                        }
                        return value;
                    }).registerTypeAdapter(float.class,
                    (JsonDeserializer<Float>) (json, typeOfT, context) -> {
                        Float value = 0f;
                        try {
                            value = json.getAsFloat();
                        } catch (NumberFormatException e) {
                            // 非float类型的赋值默认为0f
                        }
                        return value;
                    }).registerTypeAdapter(double.class,
                    (JsonDeserializer<Double>) (json, typeOfT, context) -> {
                        Double value = 0d;
                        try {
                            value = json.getAsDouble();
                        } catch (NumberFormatException e) {
                            // 非double类型的赋值默认为0d
                        }
                        return value;
                    }).registerTypeAdapter(double.class,
                    (JsonDeserializer<Double>) (json, typeOfT, context) -> {
                        Double value = 0d;
                        try {
                            value = json.getAsDouble();
                        } catch (NumberFormatException e) {
                            // 非double类型的赋值默认为0d
                        }
                        return value;
                    }).registerTypeAdapter(Date.class,
                    (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                        // The value is read as epoch milliseconds. A non-numeric string leaves the
                        // current time. A non-primitive value makes getAsJsonPrimitive throw
                        // IllegalStateException, which this catch does not handle.
                        Date date = new Date();
                        try {
                            long time = json.getAsJsonPrimitive().getAsLong();
                            date = new Date(time);
                        } catch (NumberFormatException e) {
                            // 非long类型的时间戳默认为当前时间
                        }
                        return date;
                    }).registerTypeAdapter(boolean.class,
                    (JsonDeserializer<Boolean>) (json, typeOfT, context) -> {
                        Boolean bool = false;
                        try {
                            // The value is compared as text first, so both the string "1" and the
                            // number 1 give true, and "0" or 0 give false. Anything else goes to
                            // Gson's own boolean parsing, where "true" gives true and "yes" gives
                            // false. Any exception, for example from an object or array, yields
                            // false.
                            String jsonStr = json.getAsString();
                            if ("1".equals(jsonStr)) {
                                bool = true;
                            } else if ("0".equals(jsonStr)) {
                                bool = false;
                            } else {
                                bool = json.getAsJsonPrimitive().getAsBoolean();
                            }
                        } catch (Exception e) {
                            bool = false;
                        }
                        return bool;
                    })

                    .create();
        }
        return gson;
    }
}
