/*
 * Shows one house on a Baidu map, centred with a marker at zoom 16, with its name, address and
 * nearby transit lines below. start copies the id, name, address and coordinates from
 * HouseDetailBean into the intent. onCreate draws the map from those coordinates at once, then
 * asks the house-detail service for the location data and lists subway lines before bus lines, or
 * shows a failure message. The MapView is forwarded onResume, onPause and onDestroy.
 */
package com.fenvatro.oneroad.housedetail.houselocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.base.BaseActivity;
import com.fenvatro.oneroad.entity.bean.HouseDetailBean;
import com.fenvatro.oneroad.entity.bean.HouseLocationBean;
import com.fenvatro.oneroad.http.HttpMethods;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 楼盘位置：地图上标出楼盘，并列出周边的地铁和公交线路
 */
public class HouseLocationActivity extends BaseActivity {

    private static final String HOUSE_ID = "houseId";
    private static final String HOUSE_NAME = "houseName";
    private static final String HOUSE_ADDRESS = "houseAddress";
    /**
     * Coordinates travel as doubles and are read back with 0 as the default.
     */
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    private MapView mMapView;
    private TextView mLinesTv;

    public static void start(Context context, HouseDetailBean bean) {
        Intent starter = new Intent(context, HouseLocationActivity.class);
        starter.putExtra(HOUSE_ID, bean.houseId);
        starter.putExtra(HOUSE_NAME, bean.houseName);
        starter.putExtra(HOUSE_ADDRESS, bean.houseAddress);
        starter.putExtra(LATITUDE, bean.latitude);
        starter.putExtra(LONGITUDE, bean.longitude);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView(R.layout.activity_house_location);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title_tv)).setText(intent.getStringExtra(HOUSE_NAME));
        ((TextView) findViewById(R.id.tv_location_address)).setText(intent.getStringExtra(HOUSE_ADDRESS));
        mLinesTv = (TextView) findViewById(R.id.tv_location_lines);
        findViewById(R.id.finish_bt).setOnClickListener(v -> finish());

        mMapView = (MapView) findViewById(R.id.mapView);
        // Missing coordinate extras give 0,0, and the map centres and marks that point.
        LatLng latLng = new LatLng(intent.getDoubleExtra(LATITUDE, 0), intent.getDoubleExtra(LONGITUDE, 0));
        BaiduMap map = mMapView.getMap();
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16));
        map.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bg_map_house_locate)));

        // Asynchronous Retrofit call, whose callbacks run on the Android main thread, so they can
        // set mLinesTv directly.
        HttpMethods.getInstance().houseDetailService.getHouseLocation(intent.getLongExtra(HOUSE_ID, 0))
                .enqueue(new Callback<HouseLocationBean>() {
                    @Override
                    public void onResponse(Call<HouseLocationBean> call, Response<HouseLocationBean> response) {
                        HouseLocationBean body = response.body();
                        // A missing body, data or result, such as the null body of an unsuccessful
                        // response, leaves the lines text unchanged.
                        if (body != null && body.data != null && body.data.result != null) {
                            showLines(body.data.result);
                        }
                    }

                    @Override
                    public void onFailure(Call<HouseLocationBean> call, Throwable t) {
                        // Reached on network or conversion errors, not on HTTP error codes.
                        mLinesTv.setText("周边线路加载失败");
                    }
                });
    }

    /**
     * Subway entries come first, then bus entries, each with its own prefix and one per line, so
     * two subway entries and one bus entry give three lines. The entries are Objects, so their
     * toString text is what appears.
     */
    private void showLines(HouseLocationBean.DataBean.ResultBean result) {
        List<String> lines = new ArrayList<>();
        if (result.appsHouseLocationSubwayVos != null) {
            for (Object line : result.appsHouseLocationSubwayVos) {
                lines.add("地铁：" + line);
            }
        }
        if (result.appsHouseLocationBusVos != null) {
            for (Object line : result.appsHouseLocationBusVos) {
                lines.add("公交：" + line);
            }
        }
        // When both lists are null or empty, the no-lines text is shown instead.
        mLinesTv.setText(lines.isEmpty() ? "周边暂无线路" : TextUtils.join("\n", lines));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map SDK's MapView must receive the activity's resume, pause and destroy calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
