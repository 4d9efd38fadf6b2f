/*
 * Keeps the process-wide Application instance and sets up shared state once at startup: the user
 * manager, the config manager seeded with a new ConfigBean, and a location service built on this
 * context.
 */
package com.fenvatro.oneroad;

import android.app.Application;

import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.ConfigBean;
import com.fenvatro.oneroad.location.LocationService;

/**
 * 应用入口，提供全局Context，初始化用户与配置信息
 */
public class App extends Application {

    private static App sInstance;

    public LocationService locationService;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        sInstance = this;
        UserManager.init();
        ConfigManager.init(new ConfigBean());
        locationService = new LocationService(this);
    }
}
