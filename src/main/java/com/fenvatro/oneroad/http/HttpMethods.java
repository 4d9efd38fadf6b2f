/*
 * Holds a process-wide Retrofit setup and the service proxies it creates, and exposes Rx
 * Observables that unwrap the server's HttpResult envelope. The constructor picks the base URL,
 * preferring a stored "baseUrl" preference over its argument. It then builds Retrofit with the
 * OkHttpManager client, the lenient Gson converter and the RxJava adapter, and creates every
 * service. changeApiBaseUrl replaces the singleton, so later getInstance calls get new proxies.
 * Each request method maps the raw result through HttpResultFunc, which throws ApiException on any
 * non-200 code and otherwise returns the payload. loadConfig zips three startup requests into
 * ConfigManager.
 */
package com.fenvatro.oneroad.http;

import android.support.annotation.NonNull;

import com.fenvatro.oneroad.config.ConfigManager;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.BaseNetUrlBean;
import com.fenvatro.oneroad.entity.bean.HomeBean;
import com.fenvatro.oneroad.entity.bean.MapHouseResultBean;
import com.fenvatro.oneroad.entity.bean.MapHouseholdBean;
import com.fenvatro.oneroad.entity.bean.MapRegionResultBean;
import com.fenvatro.oneroad.entity.bean.OpenCityListBean;
import com.fenvatro.oneroad.entity.bean.SearchParamInfo;
import com.fenvatro.oneroad.http.okhttp.OkHttpManager;
import com.fenvatro.oneroad.http.service.BaseNetUrlService;
import com.fenvatro.oneroad.http.service.BookHouseService;
import com.fenvatro.oneroad.http.service.CollectService;
import com.fenvatro.oneroad.http.service.EvaluateService;
import com.fenvatro.oneroad.http.service.HomeService;
import com.fenvatro.oneroad.http.service.HouseDetailService;
import com.fenvatro.oneroad.http.service.HouseSearchService;
import com.fenvatro.oneroad.http.service.MapService;
import com.fenvatro.oneroad.http.service.MineService;
import com.fenvatro.oneroad.http.service.PostHouseService;
import com.fenvatro.oneroad.http.service.RequestHouseService;
import com.fenvatro.oneroad.http.service.UserService;
import com.fenvatro.oneroad.util.PreUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retrofit中Api方法的入口类
 */

public class HttpMethods {

    /**
     * This URL is used only when no "baseUrl" preference is stored. Retrofit requires a base URL
     * to end with "/".
     */
    public static final String BASE_URL = "http://app.example/";

    private static final String TAG = HttpMethods.class.getSimpleName();

    // 通过一个私有的静态内部类，初始化单例实例
    private static class SingletonHolder {
        /**
         * The field is not final so that changeApiBaseUrl can reassign it. The holder class loads
         * on the first getInstance call, which builds the first instance.
         */
        private static HttpMethods INSTANCE = new HttpMethods(BASE_URL);
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 切换HttpMethods对象中的baseUrl
    public static void changeApiBaseUrl(String newApiBaseUrl) {
        // Callers that kept the old HttpMethods or its service fields go on using the old proxies.
        // A stored "baseUrl" preference still takes priority over newApiBaseUrl.
        SingletonHolder.INSTANCE = new HttpMethods(newApiBaseUrl);
    }


    // service定义好之后，就可以开启调用流程了
    private HttpMethods(String baseUrl) {
        // 优先使用PreUtils中缓存的baseUrl，没有缓存时使用参数中的baseUrl
        String baseUrlData = PreUtils.getString("baseUrl", baseUrl);
        // 初始化Gson
        Gson gson = GsonManager.getGson();
        // 初始化Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrlData)
                .build();

        // 创建service对象
        homeService = retrofit.create(HomeService.class);
        houseDetailService  = retrofit.create(HouseDetailService.class);
        houseSearchService = retrofit.create(HouseSearchService.class);
        userService = retrofit.create(UserService.class);
        requestHouseService = retrofit.create(RequestHouseService.class);
        postHouseService = retrofit.create(PostHouseService.class);
        mapService  = retrofit.create(MapService.class);
        baseNetUrlService = retrofit.create(BaseNetUrlService.class);

        // Every create call returns a proxy bound to this one Retrofit object, so all services
        // share its base URL, client and converter.
        bookHouseService = retrofit.create(BookHouseService.class);
        evaluateService = retrofit.create(EvaluateService.class);
        mineService = retrofit.create(MineService.class);
        collectService = retrofit.create(CollectService.class);


    }

    // 所有的service对象都定义在这里
    public HomeService homeService;
    /**
     * These are set only in the constructor. Callers reach them through getInstance().
     */
    public HouseDetailService houseDetailService;
    public HouseSearchService houseSearchService;
    public UserService userService;
    public RequestHouseService requestHouseService;
    public PostHouseService postHouseService;
    public MapService mapService;
    public BaseNetUrlService baseNetUrlService;
    public BookHouseService bookHouseService;
    public EvaluateService evaluateService;
    public MineService mineService;
    public CollectService collectService;


    // 返回数据的预处理类。处理正确和错误两种情况
    public static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        private static final int SUCCESS = 200;

        private static final int ERROR = 500;

        /**
         * This type is used to build a placeholder when a successful response carries no result.
         * The no-arg constructor leaves it null, which selects the list fallback below.
         */
        private Class<T> mClasz;

        public HttpResultFunc(Class<T> clasz) {
            mClasz = clasz;
        }

        public HttpResultFunc() {
        }

        @Override
        public T call(HttpResult<T> httpResult) {

            int resultCode = httpResult.getResultCode();
            String msg = httpResult.getMsg();

            // Only 200 counts as success. For example, code 101 throws an ApiException carrying
            // the local wrong-password text, and inside map the exception reaches subscribers
            // through onError.
            if (resultCode != SUCCESS) {
                throw new ApiException(msg, resultCode);
            } else {
                T result = httpResult.getResult();
                if (result == null) {
                    if (mClasz != null) {
                        try {
                            // The class needs an accessible no-arg constructor. The cast that
                            // follows requires it to be a CommonResult, or a ClassCastException is
                            // thrown.
                            result = mClasz.newInstance();
                            // 有的时候，接口返回的时success,但是没有result，此时msg中保存着请求成功的信息
                            // 例如 “订单提交成功”
                            ((CommonResult) result).successMessage = msg;
                        } catch (InstantiationException e) {
                            // If instantiation fails, result stays null and null is returned.
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 没有指定类型时，将msg包装成CommonResult列表返回
                        List<CommonResult> list = new ArrayList<>();
                        list.add(new CommonResult(msg));
                        result = (T) list;
                    }
                } else {
                    // A non-null CommonResult payload also gets the server msg copied into
                    // successMessage.
                    if (result instanceof CommonResult) {
                        ((CommonResult) result).successMessage = msg;
                    }
                }
                return result;
            }
        }
    }

    // 从主界面获取json格式的数据
    public Observable<HomeBean> getHomeData() {
        // Passing HomeBean means an empty success yields a new HomeBean with its successMessage
        // set, rather than a list.
        return homeService.getHomeData().map(new HttpResultFunc<>(HomeBean.class));
    }

    // 启动时加载配置：客服电话、图片和视频域名、开通城市、搜索参数
    public Observable<ConfigManager> loadConfig() {
        // zip emits once, after all three requests have each produced an item. If any of them
        // fails, with ApiException or a network error, the combined Observable fails and the
        // combiner never runs. The base URL request has a typed HttpResultFunc; the other two use
        // the no-arg form.
        return Observable.zip(baseNetUrlService.getBaseNetUrl().map(new HttpResultFunc<>(BaseNetUrlBean.class)),
                houseSearchService.getCityPreload().map(new HttpResultFunc<OpenCityListBean>()),
                houseSearchService.getSearchParam().map(new HttpResultFunc<SearchParamInfo>()),
                (urls, cities, searchParam) -> {
                    // The combiner writes into the shared ConfigManager singleton and returns that
                    // same object, so the values are visible through ConfigManager.getInstance()
                    // as well as to subscribers.
                    ConfigManager config = ConfigManager.getInstance();
                    config.setPhone(urls.phone);
                    config.setDomainImages(urls.imageUrl);
                    config.setDomainVideos(urls.videoUrl);
                    config.setCityList(cities.cityList);
                    config.setSearchParamInfo(searchParam);
                    return config;
                });
    }

    // 获取地图上的区域信息
    public Observable<MapRegionResultBean> getRegionData(int mapLevel, @NonNull Map<String, Double> latlng,
                                                         @NonNull Map<String, String> searchParam) {
        // The level, coordinate and filter maps are forwarded to the service unchanged.
        return mapService.getRegionData(mapLevel, latlng, searchParam).map(
                new HttpResultFunc<>(MapRegionResultBean.class));
    }

    // 地图:请求房源信息,
    public Observable<MapHouseResultBean> getHouseData(@NonNull Map<String, Double> latlng,
                                                       @NonNull Map<String, String> searchParam) {
        // The constant 2 is passed where getRegionData passes the caller's mapLevel.
        return mapService.getHouseData(2, latlng, searchParam).
                map(new HttpResultFunc<>(MapHouseResultBean.class));
    }

    // 地图:获取房子的户信息
    public Observable<MapHouseholdBean> getHouseholdData(int houseId) {
        // An empty success yields a fresh MapHouseholdBean, because the type is supplied to
        // HttpResultFunc.
        return mapService.getHouseholdData(houseId).map(
                new HttpResultFunc<>(MapHouseholdBean.class));
    }


}
