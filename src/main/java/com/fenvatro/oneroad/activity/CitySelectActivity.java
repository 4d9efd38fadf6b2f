/*
 * Lists the area names of the cities from ConfigManager in a SelectAdapter and preselects the city
 * passed to start. The tapped name is saved to the "cityChoose" preference.
 */
package com.fenvatro.oneroad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.bean.CityBean;
import com.fenvatro.oneroad.service.SelectAdapter;
import com.fenvatro.oneroad.util.PreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：列出开通的城市，选中的城市保存为 cityChoose
 */
public class CitySelectActivity extends BaseActivity {

    /**
     * Intent extra key for the city name to preselect.
     */
    private static final String CURRENT_CITY = "currentCity";

    public static void start(Context context, String currentCity) {
        Intent starter = new Intent(context, CitySelectActivity.class);
        starter.putExtra(CURRENT_CITY, currentCity);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_select);
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        List<String> names = new ArrayList<>();
        for (CityBean city : ConfigManager.getInstance().getCityList()) {
            names.add(city.areaName);
        }
        // indexOf gives -1 when the extra is missing or matches no name. names is built in config
        // order, so a position from the callback indexes this same list.
        SelectAdapter.show(this, names, names.indexOf(getIntent().getStringExtra(CURRENT_CITY)),
                position -> PreUtils.putString("cityChoose", names.get(position)));
    }
}
