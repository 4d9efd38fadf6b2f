/*
 * Stand-in for the Baidu location SDK (a location device, not rebuilt): while started it reports,
 * posted to the main thread, the position the "location" setting gives ("latitude,longitude"),
 * by default the current city's centre.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.CityBean;
import com.fenvatro.oneroad.util.PreUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    /**
     * The option is ignored in this stub, unlike the Baidu SDK, where it sets how locations are
     * taken and reported, such as their coordinate type.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        mHandler.post(() -> {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private static BDLocation currentLocation() {
        String setting = PreUtils.getString("location");
        if (!TextUtils.isEmpty(setting)) {
            String[] parts = setting.split(",");
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 30);
        }
        CityBean city = ConfigManager.getInstance().getCurrentCity();
        return new BDLocation(city.latitude, city.longitude, 30);
    }
}
