/*
 * Fetches the house types from the server and lists their names in the shared picker, with the
 * earlier choice highlighted. A tap posts the chosen type on the event bus and closes the picker.
 * The posted bean is tagged with the house_type_tv id and carries the type's name and code. It
 * also carries the tapped position, which the opener can send back in the HOUSE_TYPE_POS extra
 * next time to keep the highlight.
 */
package com.fenvatro.oneroad.service;

import android.os.Bundle;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.bean.DimTypeBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.otto.OttoBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 楼盘类型选择，结果通过总线交给打开它的表单
 */
public class HouseTypeSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_select);
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());
        // Defaults to 0, so when the opener sends no position the first row is highlighted.
        int selectedPos = getIntent().getIntExtra("HOUSE_TYPE_POS", 0);
        HttpMethods.getInstance().requestHouseService.getDimHtype().enqueue(new Callback<DimTypeBean>() {
            @Override
            public void onResponse(Call<DimTypeBean> call, Response<DimTypeBean> response) {
                // With no body, data or result, no list is shown and the picker only closes
                // through finish_bt.
                if (response.body() == null || response.body().data == null || response.body().data.result == null) {
                    return;
                }
                // types and names are filled in the same order, so a tapped position indexes the
                // matching type in both.
                List<DimTypeBean.DataBean.ResultBean> types = response.body().data.result;
                List<String> names = new ArrayList<>();
                for (DimTypeBean.DataBean.ResultBean type : types) {
                    names.add(type.htypeName);
                }
                // The callback runs on a tap, after this request has finished, so it reads the
                // types list captured here.
                SelectAdapter.show(HouseTypeSelectActivity.this, names, selectedPos, position -> {
                    OttoBean bean = new OttoBean(R.id.house_type_tv, types.get(position).htypeName);
                    bean.houseType = new OttoBean.HouseType();
                    bean.houseType.htypeName = types.get(position).htypeName;
                    bean.houseType.htypeCode = types.get(position).htypeCode;
                    bean.mHouseTypePos = position;
                    BusManager.getInstance().post(bean);
                });
            }

            @Override
            public void onFailure(Call<DimTypeBean> call, Throwable t) {
            }
        });
    }
}
