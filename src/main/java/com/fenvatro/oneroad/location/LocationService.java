/*
 * Wraps one LocationClient that is bound to the application context and set to report BD09LL
 * coordinates. Callers register listeners, call start to receive fixes and call stop to end them.
 */
package com.fenvatro.oneroad.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：封装百度定位，返回百度经纬度坐标
 */
public class LocationService {

    private final LocationClient mClient;

    public LocationService(Context context) {
        // The application context is used so the client does not hold on to the caller's activity.
        mClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(Utils.CoorType_BD09LL);
        mClient.setLocOption(option);
    }

    public void registerListener(BDLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
