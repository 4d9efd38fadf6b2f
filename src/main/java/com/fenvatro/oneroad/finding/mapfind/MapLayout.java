/*
 * Shows rental listings on a Baidu map in three tiers, districts, zones and single houses, chosen
 * by zoom level. Camera moves drive the loading: onMapStatusChangeFinish picks the tier from the
 * zoom and calls loadRegionData or loadHouseData. Those merge the server's results into per-tier
 * caches and draw markers only for items not yet on the map. Clicking a region marker zooms one
 * tier deeper, and clicking a house marker opens a household panel; a map click closes it and
 * restores the saved camera. The mMapAnimating and mLevelChange flags tie these paths together,
 * and setDropdownMenu must run before marker clicks or user camera moves, because those read its
 * adapter.
 */
package com.fenvatro.oneroad.finding.mapfind;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baiiu.filter.DropDownMenu;
import com.fenvatro.oneroad.App;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.DropDownSearchParamInfo;
import com.fenvatro.oneroad.entity.bean.CityBean;
import com.fenvatro.oneroad.entity.bean.MapHouseResultBean;
import com.fenvatro.oneroad.entity.bean.MapHouseholdBean;
import com.fenvatro.oneroad.entity.bean.MapRegionResultBean;
import com.fenvatro.oneroad.finding.DropMenuAdapter;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.housedetail.household.HouseholdActivity;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.location.LocationService;
import com.fenvatro.oneroad.rxjava.SchedulersCompat;
import com.fenvatro.oneroad.rxjava.subscribers.ProgressSubscriber;
import com.fenvatro.oneroad.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.labelview.LabelView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class MapLayout extends RelativeLayout implements View.OnClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener {
    private static final String TAG = "MapLayout";
    /**
     * Bundle key under which each marker built here stores its bean. onMarkerClick tells region
     * markers from house markers by the type of that parcel.
     */
    private static final String MARKER_DATA = "markerData";

    /**
     * Tier codes are sent to the region request and stored on each region bean, and held in
     * ZoomLevel.currentLevel.
     */
    private static final int LEVEL_DISTRICT = 0;
    private static final int LEVEL_ZONE = 1;
    private static final int LEVEL_HOUSE = 2;
    private View mView;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.map_current)
    ImageView mMapCurrent;
    private Context mContext;
    private BaiduMap mBaiduMap;
    private LocationService mLocationService;
    private LatLng mLatLng;
    /**
     * Created together with the view, so the same instance is registered when permission is
     * granted and unregistered on detach.
     */
    private MyBDLocationListener mLocationListener = new MyBDLocationListener();

    /**
     * Handles of the latest loads. onMapStatusChangeStart cancels the house and region loads when
     * the user moves the map, while the household load is not cancelled anywhere in this class.
     */
    private Subscription mLoadHouseDataSubscribe;
    private Subscription mLoadHouseholdSubscribe;
    private Subscription mLoadDistrictSubscribe;

    private DropDownMenu mDropdownMenu;
    private DropMenuAdapter mDropDownAdapter;
    private boolean mDropdownMenuClose;
    /**
     * Set while the camera moves because of animateMapStatus or the restore in onMapClick. It
     * stops onMapStatusChangeStart from cancelling loads and makes the next
     * onMapStatusChangeFinish skip its reload.
     */
    private boolean mMapAnimating;

    private OverlayViewFactory mOverlayViewFactory;
    /**
     * Every house received so far under the current filters. Each bean's position is its index in
     * this list, which onMarkerClick uses to mark it visited.
     */
    private List<MapHouseResultBean.HouseMapResultBean> mHouseMapResults = new ArrayList<>();
    /**
     * Every region received so far under the current filters, across tiers. Each bean is tagged
     * with the level it was loaded for, and loadRegionData draws only those of the requested
     * level.
     */
    private List<MapRegionResultBean.L4AreaMapResultBean> mL4AreaMapResultBean = new ArrayList<>();
    /**
     * Houses drawn since the map was last cleared; loadHouseData and onMapClick skip any bean
     * already in this list.
     */
    private List<MapHouseResultBean.HouseMapResultBean> mHouseMapShowed = new ArrayList<>();
    /**
     * Viewport bounds and camera saved when a house marker is clicked. onMapClick uses them to
     * redraw that area and move the camera back.
     */
    private Map<String, Double> mOldLatLngParame;
    private MapStatus mOldMapStatus;
    /**
     * Set by a marker click or a tier change and reset by the next onMapStatusChangeFinish. While
     * it is set, the load filters let cached beans through again, because the map they were drawn
     * on has been cleared.
     */
    private boolean mLevelChange;
    /**
     * Id of the last clicked house, which both the household list and the detail panel use to open
     * the matching screen.
     */
    private int mHouseId;
    @BindView(R.id.tv_house_name)
    TextView mTvHousename;
    @BindView(R.id.tv_rentcount)
    LabelView mTvRentcount;
    @BindView(R.id.tv_rentunit)
    TextView mTvRentunit;
    @BindView(R.id.tv_rentprice)
    TextView mTvRentprice;
    @BindView(R.id.rv_map_listing)
    RecyclerView mRvMapListing;
    @BindView(R.id.ll_household)
    LinearLayout mLlHousehold;
    private MapAdapter mMapAdapter;
    @BindView(R.id.rl_house_detail)
    RelativeLayout mRlHouseDetail;


    /**
     * Zoom targets and the current tier, held in static fields, so every MapLayout instance shares
     * currentLevel and lastLevel. Each target sits just above a threshold in
     * onMapStatusChangeFinish: a jump to ZONE 14 lands above 13.8 and reads as the zone tier, and
     * HOUSE 16 lands above 15.8 and reads as the house tier.
     */
    private static final class ZoomLevel {
        public static final float DISTRICT = 12f;
        public static final float ZONE = 14f;
        public static final float HOUSE = 16f;
        public static int currentLevel = LEVEL_DISTRICT;
        public static int lastLevel = LEVEL_DISTRICT;
    }

    /**
     * Handles one fix: it stores the position for showCurrentLocation, passes it to the map as
     * location data, and stops the service.
     */
    private final class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix with no data, or one that arrives before the map exists, is ignored, and the
            // service is left running.
            if (bdLocation == null || mBaiduMap == null) {
                return;
            }
            double longitude = bdLocation.getLongitude();

            double latitude = bdLocation.getLatitude();
            Log.d(TAG, "onReceiveLocation: " + longitude + "\n" + latitude);
            mLatLng = new LatLng(latitude, longitude);
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(100).latitude(latitude)
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Stopping after the first fix means mLatLng keeps that first position, which
            // showCurrentLocation later centers on.
            mLocationService.stop();
        }
    }

    public MapLayout(Context context) {
        super(context);
        initContext(context);
    }

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public MapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * The order matters. initView inflates the layout, binds the fields that initEvent and
     * initBaiduMap use, and obtains mBaiduMap.
     */
    private void initContext(Context context) {
        mContext = context;
        initVar();
        initView();
        initEvent();
        initBaiduMap();
    }

    private void initVar() {
        mOverlayViewFactory = new OverlayViewFactory(getContext());
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Runs when any child is removed, not only the map.
        mBaiduMap.removeMarkerClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The location service lives as long as the app, so it must not keep this view.
        mLocationService.unregisterListener(mLocationListener);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with match-parent params so it fills this view.
        // ButterKnife.bind can find the ids only after this addView.
        mView = inflater.inflate(R.layout.custome_map_layout, null);
        mView.setClickable(true);
        addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        ButterKnife.bind(this);
        // Starts with no data; showHouseholdList fills it once a house is clicked.
        mMapAdapter = new MapAdapter(null);

        mMapAdapter.setOnRecyclerViewItemClickListener((v, position) -> {
            // Opens the tapped row's house type for mHouseId, the house whose marker was clicked
            // last.
            MapHouseholdBean.HouseTypesBean houseTypesBean = mMapAdapter.getData().get(position);
            HouseholdActivity.start(v.getContext(), mHouseId, houseTypesBean.houseTypeId);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvMapListing.setLayoutManager(linearLayoutManager);
        mRvMapListing.setAdapter(mMapAdapter);
        mMapView.setOnClickListener(this);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);
        mMapCurrent.setOnClickListener(this);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);


    }

    private void initEvent() {
        mRlHouseDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseDetailActivity.start(v.getContext(), MapLayout.this.mHouseId);
            }
        });
    }

    public void initBaiduMap() {
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setMyLocationEnabled(false);// 将定位位子去除
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//关闭3D俯视手势

        // 隐藏百度 logo
        int childCount = mMapView.getChildCount();
        View baiduLogo = mMapView.getChildAt(1);
        if (baiduLogo != null && (baiduLogo instanceof ImageView || baiduLogo instanceof ZoomControls)) {
            baiduLogo.setVisibility(INVISIBLE);
        }

        for (int i = 0; i < childCount; i++) {
            View v = mMapView.getChildAt(i);
            if (v instanceof ZoomControls) {
                break;
            }
        }

        mMapView.showScaleControl(false);//比例尺
        mMapView.showZoomControls(false);//缩放控制器

        // A city must already be configured, since its latitude and longitude are read without a
        // check and become the first camera target.
        CityBean currentCity = ConfigManager.getInstance().getCurrentCity();
        LatLng latLng = new LatLng(currentCity.latitude, currentCity.longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(ZoomLevel.DISTRICT);
        // Uses animateMapStatus so the move to the city is not treated as a user move.
        // onMapStatusChangeFinish then skips its reload, and the district load below runs with no
        // bounds and no filters.
        animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        loadRegionData(LEVEL_DISTRICT, null, null);

        mLocationService = App.getInstance().locationService;
        // Location starts only once the fine-location permission is granted. If it is refused,
        // mLatLng stays null and showCurrentLocation reports that it cannot locate.
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                mLocationService.start();
                mLocationService.registerListener(mLocationListener);
            }
        });
    }

    /**
     * 获取区域下大小地图数据
     */
    private void loadRegionData(int level, @Nullable Map<String, Double> latLngMap, @Nullable Map<String, String> searchParam) {
        // Null arguments become empty maps, so the request is sent with no bounds or no filters.
        latLngMap = null == latLngMap ? new HashMap<String, Double>() : latLngMap;
        searchParam = null == searchParam ? new HashMap<String, String>() : searchParam;
        // The cached regions are emitted ahead of the server's, so distinct drops any server
        // region equal to one already cached. After the filter below, only regions tagged with the
        // requested level are drawn, so cached districts are not redrawn by a zone load.
        mLoadDistrictSubscribe = HttpMethods.getInstance()
                .getRegionData(level, latLngMap, searchParam)
                .compose(SchedulersCompat.<MapRegionResultBean>applyIoSchedulers())
                .flatMap(mapRegionResultBean -> Observable.from(mapRegionResultBean.l4AreaMapResult))
                .startWith(mL4AreaMapResultBean)
                .distinct()
                .filter(l4AreaMapResultBean -> {
                    // New regions are cached and tagged with the requested level. Cached ones pass
                    // only while mLevelChange is set. For example, after a tier change a cached
                    // district passes and is drawn again on the cleared map, while a pan within
                    // the same tier skips it because its marker is still there.
                    boolean contains = mL4AreaMapResultBean.contains(l4AreaMapResultBean);
                    if (!contains) {
                        l4AreaMapResultBean.level = level;
                        mL4AreaMapResultBean.add(l4AreaMapResultBean);
                    }
                    return !contains || mLevelChange;
                })
                .filter(l4AreaMapResultBean -> l4AreaMapResultBean.level == level)
                .map(this::addOverlay)
                .toList()
                .subscribe(new Subscriber<List<OverlayOptions>>() {
                    @Override
                    public void onStart() {
                        ToastUtils.show("加载中…");
                    }

                    @Override
                    public void onCompleted() {
                        ToastUtils.cancel();
                        if (mDropdownMenuClose) {
                            mDropdownMenuClose = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.cancel();
                        ToastUtils.show(e.getMessage());
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onNext(List<OverlayOptions> overlayOptionses) {
                        // toList delivers the whole batch as one list, so onNext runs once per
                        // load, or not at all if a user move cancels the load first.
                        mBaiduMap.addOverlays(overlayOptionses);
                    }

                });
    }

    /**
     * 加载当前地图区域内的房源数据
     */
    private void loadHouseData(@Nullable Map<String, Double> latLngMap, @Nullable Map<String, String> searchParam) {
        latLngMap = null == latLngMap ? new HashMap<String, Double>() : latLngMap;
        searchParam = null == searchParam ? new HashMap<String, String>() : searchParam;
        Map<String, Double> finalLatLngMap = latLngMap;
        // Houses of this load not drawn yet; they count as shown once their markers are added.
        List<MapHouseResultBean.HouseMapResultBean> drawn = new ArrayList<>();
        // The first filter sees only server beans; the cache, as it stood at subscription, is
        // emitted after it. Every cached house is therefore a candidate, and distinct drops server
        // copies of them. An empty bounds map, as from a null argument, turns the area check off.
        mLoadHouseDataSubscribe = HttpMethods.getInstance().getHouseData(latLngMap, searchParam)
                .compose(SchedulersCompat.<MapHouseResultBean>applyIoSchedulers())
                .flatMap(mapHouseResultBean -> Observable.from(mapHouseResultBean.houseMapResult))
                .filter(houseMapResultBean -> {
                    // A new house is appended with position set to its index; for example, a
                    // fourth house gets position 3. A known house passes this filter only while
                    // mLevelChange is set.
                    boolean contains = mHouseMapResults.contains(houseMapResultBean);
                    if (!contains) {
                        houseMapResultBean.position = mHouseMapResults.size();
                        mHouseMapResults.add(houseMapResultBean);
                    }
                    return mLevelChange || !contains;
                })
                .startWith(mHouseMapResults)
                .distinct()
                .filter(houseMapResultBean -> finalLatLngMap.size() == 0 ? true : isInLatLng(finalLatLngMap, houseMapResultBean))
                .filter(houseMapResultBean -> {
                    // Houses not yet drawn are collected in drawn and passed on. They join
                    // mHouseMapShowed only in onNext.
                    boolean contains = mHouseMapShowed.contains(houseMapResultBean);
                    if (!contains) {
                        drawn.add(houseMapResultBean);
                    }
                    return !contains;
                })
                .map(this::getOverlayOptions)
                .toList().subscribe(new Subscriber<List<OverlayOptions>>() {
            @Override
            public void onStart() {
                ToastUtils.show("加载中…");
            }

            @Override
            public void onCompleted() {
                ToastUtils.cancel();
                if (mDropdownMenuClose) {
                    mDropdownMenuClose = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.cancel();
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onNext(List<OverlayOptions> overlayOptionses) {
                mBaiduMap.addOverlays(overlayOptionses);
                // Recording the houses only after their markers are added means a load cancelled
                // by a user move leaves them eligible for the next load.
                mHouseMapShowed.addAll(drawn);
            }
        });
    }

    /**
     * Latitude bounds are reordered with min and max, but longitudes are compared as given, so
     * beginLongitude must not exceed endLongitude for any house to match. All four keys must be
     * present, since a missing one fails when it is unboxed. Example: begin 31.2 and end 31.1 give
     * the latitude range 31.1 to 31.2.
     */
    @NonNull
    private Boolean isInLatLng(Map<String, Double> finalLatLngMap, MapHouseResultBean.HouseMapResultBean houseMapResultBean) {
        Double beginLatitude = finalLatLngMap.get("beginLatitude");
        Double endLatitude = finalLatLngMap.get("endLatitude");
        Double beginLongitude = finalLatLngMap.get("beginLongitude");
        Double endLongitude = finalLatLngMap.get("endLongitude");
        double maxLatitude = Math.max(beginLatitude, endLatitude);
        double minLatitude = Math.min(beginLatitude, endLatitude);
        double latitude = houseMapResultBean.latitude;
        double longitude = houseMapResultBean.longitude;
        return latitude <= maxLatitude && latitude >= minLatitude && longitude >= beginLongitude && longitude <= endLongitude;
    }

    /**
     * The bean goes into the marker's extra bundle under MARKER_DATA, and onMarkerClick reads it
     * back to decide what the click means.
     */
    @NonNull
    private OverlayOptions getOverlayOptions(MapHouseResultBean.HouseMapResultBean data) {
        View view;
        // Visited houses get the VISITED style. onMarkerClick uses CLICK for the selected house.
        if (data.visited) {
            view = mOverlayViewFactory.getHouseView(data, OverlayViewFactory.VISITED);
        } else {
            view = mOverlayViewFactory.getHouseView(data);
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        LatLng latLng = new LatLng(data.latitude, data.longitude);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MARKER_DATA, data);
        return new MarkerOptions().position(latLng).icon(bitmapDescriptor).extraInfo(bundle);
    }

    /**
     * 加载房源户型数据
     */
    private void loadHouseholdData(int houseId) {
        mLoadHouseholdSubscribe = HttpMethods.getInstance().getHouseholdData(houseId)
                .compose(SchedulersCompat.<MapHouseholdBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<MapHouseholdBean>() {
                    @Override
                    public void onStart() {
                        ToastUtils.show("加载中…");
                    }

                    @Override
                    public void onCompleted() {
                        ToastUtils.cancel();
                    }

                    @Override
                    public void onDelayError(Throwable e) {
                        ToastUtils.cancel();
                        super.onDelayError(e);
                    }

                    @Override
                    protected void onDelayNext(MapHouseholdBean mapHouseholdBean) {
                        // The panel becomes visible only when data arrives. A failed load leaves
                        // it hidden, and onMapClick then does not restore the earlier markers.
                        showHouseholdList(mapHouseholdBean);
                    }
                });
    }

    /**
     * 显示户型列表
     */
    private void showHouseholdList(MapHouseholdBean mapHouseholdBean) {
        // Shows the panel that onMapClick and onMapStatusChangeFinish check. The count label shows
        // the number of house types in the list.
        mLlHousehold.setVisibility(View.VISIBLE);
        mTvHousename.setText(mapHouseholdBean.houseName);
        mTvRentprice.setText(mapHouseholdBean.price + "");
        mTvRentunit.setText(mapHouseholdBean.rentUnit);
        mTvRentcount.setText(mapHouseholdBean.houseTypes.size() + "");
        mMapAdapter.setNewData(mapHouseholdBean.houseTypes);
    }

    /***
     * 创建县区域的overlay
     */
    private OverlayOptions addOverlay(@NonNull MapRegionResultBean.L4AreaMapResultBean data) {
        // Region counterpart of getOverlayOptions. It stores the region bean under MARKER_DATA so
        // onMarkerClick sends clicks on it to the tier-change branch.
        View view = mOverlayViewFactory.getRegionView(data);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        LatLng latLng = new LatLng(data.latitude, data.longitude);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MARKER_DATA, data);
        return new MarkerOptions().position(latLng).icon(bitmapDescriptor).extraInfo(bundle);
    }

    /***
     * 创建房源的overlay
     */
    private void addOverlay(@NonNull MapHouseResultBean.HouseMapResultBean data) {
        View view;
        if (data.visited) {
            view = mOverlayViewFactory.getHouseView(data, OverlayViewFactory.VISITED);
        } else {
            view = mOverlayViewFactory.getHouseView(data);
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        LatLng latLng = new LatLng(data.latitude, data.longitude);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MARKER_DATA, data);
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).extraInfo(bundle);
        mBaiduMap.addOverlay(overlayOptions);
        bitmapDescriptor.recycle();
    }

    /**
     * 地图点击事件
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Log.d(TAG, "onMapClick: 地图被点击");
        // Acts only while the household panel is open; otherwise a map click does nothing.
        if (mLlHousehold.getVisibility() == View.VISIBLE) {
            mLlHousehold.setVisibility(View.GONE);
            // Removes the single highlighted house and redraws the cached houses that lie inside
            // the bounds saved at the click. mHouseMapShowed was emptied at that click, so here
            // each house is marked shown as it passes.
            mBaiduMap.clear();
            Observable.from(mHouseMapResults)
                    .compose(SchedulersCompat.<MapHouseResultBean.HouseMapResultBean>applyIoSchedulers())
                    .filter(houseMapResultBean -> isInLatLng(mOldLatLngParame, houseMapResultBean))
                    .filter(houseMapResultBean -> {
                        boolean contains = mHouseMapShowed.contains(houseMapResultBean);
                        if (!contains) {
                            mHouseMapShowed.add(houseMapResultBean);
                        }
                        return !contains;
                    })
                    .map(houseMapResultBean -> getOverlayOptions(houseMapResultBean))
                    .toList()
                    .subscribe(overlayOptionses -> {
                        mBaiduMap.addOverlays(overlayOptionses);
                        mMapAnimating = true;
                        // mMapAnimating is set so that returning to the saved camera does not
                        // start a reload in onMapStatusChangeFinish.
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mOldMapStatus));
                    });

            // Shows again the tab bar that onMarkerClick hid; mDropdownMenu must already be set.
            mDropdownMenu.setTabIndicatoVisiable(true);
        }
    }

    /**
     * Must be called before the user moves the map or clicks a marker, because those paths read
     * mDropDownAdapter and mDropdownMenu.
     */
    public void setDropdownMenu(DropDownMenu dropDownMenu) {
        mDropdownMenu = dropDownMenu;
        String[] titleList = {"区域", "面积", "单价", "更多"};
        List<List<DropDownSearchParamInfo>> repackedSearchParamInfo = ConfigManager.getInstance().getRepackedSearchParamInfo();
        mDropDownAdapter = new DropMenuAdapter(getContext(), titleList, repackedSearchParamInfo,
                (position, positionTitle, params, isParamsChanged, latitude, longitude) -> {
                    dropDownMenu.setPositionIndicatorText(position, positionTitle);
                    dropDownMenu.close();
                    //判断参数是否改变,若改变则刷新
                    if (isParamsChanged) {
                        // New filters make the drawn markers and the cache of every tier stale,
                        // so all are reset before reloading.
                        mHouseMapShowed.clear();
                        // mHouseMapShowed is emptied along with the map, so the reload below can
                        // draw every matching house.
                        mBaiduMap.clear();
                        // The caches are replaced with new lists, so house positions restart at 0
                        // for the new results.
                        mL4AreaMapResultBean = new ArrayList<>();
                        mHouseMapResults = new ArrayList<>();
                        mDropdownMenuClose = true;
                        // The reload follows the tier in effect: districts are fetched without
                        // bounds, while zones and houses are fetched for the current viewport.
                        switch (ZoomLevel.currentLevel) {
                            case LEVEL_DISTRICT:
                                //刷新区域覆盖物
                                loadRegionData(ZoomLevel.currentLevel, null, params);
                                break;
                            case LEVEL_ZONE:
                                //园区覆盖物
                                Map<String, Double> latLngParame = getLatLngParame();
                                loadRegionData(ZoomLevel.currentLevel, latLngParame, params);
                                break;
                            case LEVEL_HOUSE:
                                //房源
                                latLngParame = getLatLngParame();
                                loadHouseData(latLngParame, params);
                                break;
                        }
                        if (latitude > 0) {//经纬度改变 移动到目标点
                            LatLng latLng = new LatLng(latitude, longitude);
                            MapStatus.Builder builder = new MapStatus.Builder();
                            builder.target(latLng);
                            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                            // Zones and houses depend on the viewport, so there the move is not
                            // suppressed: it cancels the load above and reloads at the target.
                            if (ZoomLevel.currentLevel == LEVEL_DISTRICT) {
                                animateMapStatus(update);
                            } else {
                                mBaiduMap.animateMapStatus(update);
                            }
                        }
                    }
                });
        dropDownMenu.setMenuAdapter(mDropDownAdapter);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mapView:
                Log.d(TAG, "onClick: 地图 View 被点击");
                break;

            case R.id.map_current:
                showCurrentLocation();
                break;
        }
    }

    private void showCurrentLocation() {
        // mLatLng stays null until the first location fix, for example when the permission was
        // refused.
        if (mLatLng == null) {
            ToastUtils.show("无法定位");
        } else {
            MapStatus.Builder statusBuilder = new MapStatus.Builder();
            // Zoom 18 lies above the 15.8 threshold, but animateMapStatus makes the next finish
            // skip its reload, so only the person marker is drawn on the cleared map.
            statusBuilder.target(mLatLng).zoom(18f);
            animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));
            // The map and the shown set are cleared, so house markers come back only with the load
            // after the next user move.
            mBaiduMap.clear();
            mHouseMapShowed.clear();
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_people);
            OverlayOptions overlayOptions = new MarkerOptions().position(mLatLng).icon(bitmapDescriptor);
            mBaiduMap.addOverlay(overlayOptions);
            bitmapDescriptor.recycle();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker with no bundle or no bean, such as the person marker from showCurrentLocation,
        // is not handled here.
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo == null) {
            return false;
        }
        Parcelable markerData = extraInfo.getParcelable(MARKER_DATA);
        if (markerData == null) {
            return false;
        }
        // Set so the loads started below redraw cached beans on the map that is cleared here. The
        // finish of the camera move resets it.
        mLevelChange = true;

        //点击区域 进入下一层级
        if (markerData instanceof MapRegionResultBean.L4AreaMapResultBean) {
            ZoomLevel.lastLevel = ZoomLevel.currentLevel;
            mBaiduMap.clear();
            MapRegionResultBean.L4AreaMapResultBean data = (MapRegionResultBean.L4AreaMapResultBean) markerData;
            MapStatusUpdate mapStatusUpdate;
            // The clicked region's tag picks the next tier: a district opens zones at zoom 14, and
            // a zone opens houses at zoom 16.
            if (data.level == LEVEL_DISTRICT) {
                //层级判断
                ZoomLevel.currentLevel = LEVEL_ZONE;
                Map<String, String> searchParam = mDropDownAdapter.getSearchParams();
                // In both branches the bounds are read before the camera moves. The request
                // therefore covers the viewport at the current zoom, not at the zoom being
                // animated to.
                Map<String, Double> latLngParame = getLatLngParame();
                loadRegionData(LEVEL_ZONE, latLngParame, searchParam);
                LatLng latLng = new LatLng(data.latitude, data.longitude);
                mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, ZoomLevel.ZONE);
            } else {
                ZoomLevel.currentLevel = LEVEL_HOUSE;
                Map<String, String> searchParam = mDropDownAdapter.getSearchParams();
                Map<String, Double> latLngParame = getLatLngParame();
                loadHouseData(latLngParame, searchParam);
                LatLng latLng = new LatLng(data.latitude, data.longitude);
                mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, ZoomLevel.HOUSE);
            }
            // animateMapStatus keeps the load just started from being cancelled in
            // onMapStatusChangeStart and skips the reload when the move ends.
            animateMapStatus(mapStatusUpdate);
        } else {
            //点击房源 显示户型列表
            mOldMapStatus = mBaiduMap.getMapStatus();
            mOldLatLngParame = getLatLngParame();
            // Emptied because the map is cleared below, so onMapClick can draw every house in the
            // saved bounds again.
            mHouseMapShowed.clear();
            MapHouseResultBean.HouseMapResultBean data = (MapHouseResultBean.HouseMapResultBean) markerData;
            mHouseId = data.houseId;
            loadHouseholdData(data.houseId);

            //统计
            Map<String, String> eventValue = new HashMap<>();
            eventValue.put("district", data.l4AreaName);
            eventValue.put("region", data.l5AreaName);
            eventValue.put("houseName", data.houseName);
            MobclickAgent.onEvent(getContext(), "android_xdaoz_user_dizf-user", eventValue);

            // Only the clicked house remains on the map. It is drawn in the CLICK style with its
            // bean attached, so another click on it runs this branch again.
            mBaiduMap.clear();
            LatLng latLng = marker.getPosition();
            View houseView = mOverlayViewFactory.getHouseView(data, OverlayViewFactory.CLICK);
            addOverlayMarker(houseView, latLng, data);
            //记录点击过的房源
            mHouseMapResults.get(data.position).visited = true;
            marker.remove();
            //隐藏任务栏
            mDropdownMenu.setTabIndicatoVisiable(false);
            //偏移
            Projection projection = mBaiduMap.getProjection();
            // Centers the camera on a point half the panel's height below the house, which moves
            // the house up by that amount. For example, a 600 px panel places it 300 px above the
            // screen center. A panel not yet measured has height 0, and then no offset is applied.
            Point point = projection.toScreenLocation(latLng);
            point.offset(0, mLlHousehold.getMeasuredHeight() / 2);
            LatLng latLngCenter = projection.fromScreenLocation(point);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLngCenter);
            animateMapStatus(mapStatusUpdate);
        }
        return true;
    }

    private Overlay addOverlayMarker(View view, LatLng latLng, MapHouseResultBean.HouseMapResultBean data) {
        // Unlike getOverlayOptions, this adds the marker at once and recycles the descriptor after
        // the overlay is created. The bean is stored under MARKER_DATA in the same way.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MARKER_DATA, data);
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).extraInfo(bundle);
        Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
        bitmapDescriptor.recycle();
        return overlay;
    }

    /**
     * 地图变化开始
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Only user moves cancel the house and region loads, since their bounds are about to
        // change. Moves started by this class leave those loads running.
        if (!mMapAnimating) {
            if (mLoadHouseDataSubscribe != null && !mLoadHouseDataSubscribe.isUnsubscribed()) {
                mLoadHouseDataSubscribe.unsubscribe();
            }
            if (mLoadDistrictSubscribe != null && !mLoadDistrictSubscribe.isUnsubscribed()) {
                mLoadDistrictSubscribe.unsubscribe();
            }
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * 地图变化结束
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Reset first, so below it is true only if clearMapWhenLevelChange finds a tier change.
        mLevelChange = false;
        // While the household panel is open, the camera can move with no reload. mMapAnimating
        // keeps its value until the restore move from onMapClick ends.
        if (mLlHousehold.getVisibility() == View.VISIBLE) {
            return;
        }
        // A move started by this class ends here without reloading, since its caller has already
        // started any load it needs.
        if (mMapAnimating) {
            mMapAnimating = false;
        } else {
            Log.d(TAG, "onMapStatusChangeFinish: 地图状态改变完成");
            Map<String, Double> latLngMap = getLatLngParame();
            float zoom = mapStatus.zoom;
            ZoomLevel.lastLevel = ZoomLevel.currentLevel;
            //获取选中参数
            Map<String, String> searchParams = mDropDownAdapter.getSearchParams();

            // Float.compare picks the tier from the final zoom: up to 13.8 is districts, up to
            // 15.8 is zones, and above that is houses. For example, 15 gives zones and 17 gives
            // houses.
            if (Float.compare(zoom, 13.8f) <= 0) {
                //加载区域数据
                Log.d(TAG, "onMapStatusChangeFinish: 区域搜索");
                ZoomLevel.currentLevel = LEVEL_DISTRICT;
                clearMapWhenLevelChange();
                // Districts are fetched without bounds, so they reload only on a tier change.
                // Zones and houses reload on every user move, for the new viewport.
                if (mLevelChange) {
                    loadRegionData(LEVEL_DISTRICT, null, searchParams);
                }
            } else if (Float.compare(zoom, 15.8f) <= 0) {
                Log.d(TAG, "onMapStatusChangeFinish: 园区搜索");
                //加载园区数据
                ZoomLevel.currentLevel = LEVEL_ZONE;
                clearMapWhenLevelChange();
                loadRegionData(LEVEL_ZONE, latLngMap, searchParams);
            } else {
                Log.d(TAG, "onMapStatusChangeFinish: 房源搜索");
                //加载房源数据
                ZoomLevel.currentLevel = LEVEL_HOUSE;
                clearMapWhenLevelChange();
                loadHouseData(latLngMap, searchParams);
            }
        }
    }

    private Map<String, Double> getLatLngParame() {
        // Converts the screen's top-left and bottom-right corners to map coordinates. Latitudes
        // are stored as min then max, and longitudes as the left corner's value then the right
        // corner's. The keys match those that isInLatLng reads.
        Projection projection = mBaiduMap.getProjection();
        LatLng latLngBegin = projection.fromScreenLocation(new Point(0, 0));
        LatLng latLngEnd = projection.fromScreenLocation(new Point(mMapView.getMeasuredWidth(), mMapView.getMeasuredHeight()));
        HashMap<String, Double> latLngMap = new HashMap<>();
        double beginLatitude = Math.min(latLngBegin.latitude, latLngEnd.latitude);//纬度
        double endLatitude = Math.max(latLngBegin.latitude, latLngEnd.latitude);
        latLngMap.put("beginLatitude", beginLatitude);
        latLngMap.put("endLatitude", endLatitude);
        latLngMap.put("beginLongitude", latLngBegin.longitude);//经度
        latLngMap.put("endLongitude", latLngEnd.longitude);
        return latLngMap;
    }

    private void animateMapStatus(MapStatusUpdate mapStatusUpdate) {
        // The flag is set before the call, so it is already in place when onMapStatusChangeStart
        // fires.
        mMapAnimating = true;
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 层级改变时，清空后重新加载数据源
     */
    private void clearMapWhenLevelChange() {
        // Acts only when the tier differs from lastLevel. It empties the map and the shown set and
        // sets mLevelChange, so the following load redraws cached beans of the new tier.
        if (ZoomLevel.currentLevel != ZoomLevel.lastLevel) {
            mLevelChange = true;
            //房源绘制需要清除之前加载的房源信息记录
            mHouseMapShowed.clear();
            mBaiduMap.clear();
        }
    }
}
