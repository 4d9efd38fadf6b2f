/*
 * Loads the area list and shows the area names through SelectAdapter, with the position from the
 * AREA_POS extra preselected. When the user picks an area, it posts that area on the bus as an
 * OttoBean aimed at the house_area_tv field, carrying the area's name, code and list position.
 */
package com.fenvatro.oneroad.service;

import android.os.Bundle;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.bean.AreaModelBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.otto.OttoBean;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘区域（区县）选择，结果通过总线交给打开它的表单
 */
public class AreaSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_select);
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        // Defaults to the first position when the opener passes no AREA_POS.
        int selectedPos = getIntent().getIntExtra("AREA_POS", 0);
        HttpMethods.getInstance().requestHouseService.getAreaModeList()
                .compose(SchedulersCompat.<List<AreaModelBean>>applyIoAndMapSchedulers())
                .compose(this.<List<AreaModelBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<List<AreaModelBean>>() {
                    @Override
                    protected void onDelayNext(List<AreaModelBean> areas) {
                        List<String> names = new ArrayList<>();
                        // names is built in one pass over areas, so a picked position indexes both
                        // lists the same way.
                        for (AreaModelBean area : areas) {
                            names.add(area.areaName);
                        }
                        SelectAdapter.show(AreaSelectActivity.this, names, selectedPos, position -> {
                            // The area name goes into message as the field's text and into
                            // areaBean together with its code; mAreaPos records the picked index.
                            OttoBean bean = new OttoBean(R.id.house_area_tv, areas.get(position).areaName);
                            bean.areaBean = new OttoBean.AreaBean();
                            bean.areaBean.l4AreaName = areas.get(position).areaName;
                            bean.areaBean.l4AreaCode = areas.get(position).areaCode;
                            bean.mAreaPos = position;
                            // Otto delivers the event synchronously to every registered subscriber
                            // of OttoBean.
                            BusManager.getInstance().post(bean);
                        });
                    }
                });
    }
}
