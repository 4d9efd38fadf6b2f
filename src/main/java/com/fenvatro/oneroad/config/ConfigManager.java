/*
 * Holds app-wide settings from one ConfigBean behind a static instance: image and video domains,
 * city list, service phone and house search parameters. init must run before getInstance, which
 * otherwise throws; getters and setters then read and write the bean directly. Search parameters
 * are prepared lazily: the first read after setSearchParamInfo inserts "不限" entries at the head of
 * the lists, and getRepackedSearchParamInfo turns the area, size, price and decoration lists into
 * drop-down entries keyed by the request parameter names declared at the top of the class.
 */
package com.fenvatro.oneroad.config;

import com.fenvatro.oneroad.entity.DoubleDropDownSearchParamInfo;
import com.fenvatro.oneroad.entity.DropDownSearchParamInfo;
import com.fenvatro.oneroad.entity.bean.CityBean;
import com.fenvatro.oneroad.entity.bean.ConfigBean;
import com.fenvatro.oneroad.entity.bean.SearchParamInfo;
import com.fenvatro.oneroad.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    /**
     * 地址，到区县级
     */
    private static final String PARAM_DIRSTRICT = "l4AreaCode";
    /**
     * 地址,到板块
     */
    private static final String PARAM_REGION = "l5AreaCode";
    /**
     * 面积
     */
    private static final String PARAM_SIZE = "sizeCode";
    /**
     * 租金
     */
    private static final String PARAM_PRICE = "priceCode";
    /**
     * 装修情况
     */
    private static final String PARAM_DECORATION = "decorationCode";

    /**
     * Stored as given, not copied, so edits made here, including the inserted "不限" heads, show in
     * the caller's bean too.
     */
    private ConfigBean configBean;
    /**
     * getCurrentCity compares this by exact equals against CityBean.areaName; nothing in this
     * class changes it.
     */
    private String currentCity = "深圳";
    /**
     * Whether the "不限" entries are already in the current search params; a new set clears it.
     */
    private boolean searchParamInited;

    /**
     * Set only by init; until then it is null and getInstance throws.
     */
    private static ConfigManager sInstance;

    private ConfigManager() {
    }

    public ConfigManager(ConfigBean bean) {
        configBean = bean;
    }

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("need showLoginOutdateDialog method init first");
        }
        return sInstance;
    }

    public String getDomainImages() {
        return configBean.domainImages;
    }

    public void setDomainImages(String domainImages) {
        configBean.domainImages = domainImages;
    }

    public static void init(ConfigBean bean) {
        // Each call replaces the stored instance, and the new one starts with searchParamInited
        // false, so its bean gets the "不限" heads on first read.
        sInstance = new ConfigManager(bean);
    }

    public void setCityList(List<CityBean> cityList) {
        configBean.cityList = cityList;
    }

    public List<CityBean> getCityList() {
        return configBean.cityList;
    }

    public CityBean getCurrentCity(){
        List<CityBean> cityList = getCityList();
        // Linear scan that returns the first exact name match, or null when no city matches
        // currentCity.
        for (CityBean bean:cityList ) {
            if(bean.areaName.equals(currentCity)){
                return bean;
            }
        }
        return null;
    }

    public String getDomainVideos() {
        return configBean.domainVideos;
    }

    public void setDomainVideos(String domainVideos) {
        configBean.domainVideos = domainVideos;
    }

    public void setSearchParamInfo(SearchParamInfo result) {
        configBean.searchParamInfo = result;
        // Clearing the flag makes the next getSearchParamInfo or getRepackedSearchParamInfo call
        // insert the "不限" heads into this new result.
        searchParamInited = false;
    }

    public SearchParamInfo getSearchParamInfo() {
        // Returns the bean's own object after the placeholder step, so callers see lists whose
        // index 0 is the "不限" entry.
        initSearchParamInfo();
        return configBean.searchParamInfo;
    }

    /**
     * Builds one list per kind in fixed order: area, size, price, decoration. A kind whose list
     * fails CheckUtils.isNotNull adds no list, so later positions shift; with no size list, for
     * example, index 1 holds the price entries. The house-type list is not included.
     */
    public List<List<DropDownSearchParamInfo>> getRepackedSearchParamInfo() {
        initSearchParamInfo();
        SearchParamInfo result = configBean.searchParamInfo;
        List<List<DropDownSearchParamInfo>> repackDatas = new ArrayList<>();

        List<SearchParamInfo.AreaListBean> areaList = result.areaList;
        if (CheckUtils.isNotNull(areaList)) {
            List<DropDownSearchParamInfo> repackAreaList = new ArrayList<>();
            for (SearchParamInfo.AreaListBean areaListBean : areaList) {
                // Each area entry carries both keys, the district key for itself and the region
                // key its children use, so a pick at either level knows which parameter to fill.
                DoubleDropDownSearchParamInfo doubleInfo = new DoubleDropDownSearchParamInfo
                        (PARAM_DIRSTRICT, PARAM_REGION);
                doubleInfo.value = areaListBean.areaCode;
                doubleInfo.name = areaListBean.areaName;
                doubleInfo.longitude = areaListBean.longitude;
                doubleInfo.latitude = areaListBean.latitude;
                // The children include the "不限" head that initSearchParamInfo placed at index 0 of
                // each l5 list.
                if (CheckUtils.isNotNull(areaListBean.l5AreaList)) {
                    for (SearchParamInfo.AreaListBean.L5AreaListBean l5AreaListBean : areaListBean
                            .l5AreaList) {
                        DropDownSearchParamInfo childInfo = new DropDownSearchParamInfo
                                (PARAM_REGION);
                        childInfo.value = l5AreaListBean.areaCode;
                        childInfo.name = l5AreaListBean.areaName;
                        childInfo.longitude = l5AreaListBean.longitude;
                        childInfo.latitude = l5AreaListBean.latitude;
                        doubleInfo.childData.add(childInfo);
                    }
                }
                repackAreaList.add(doubleInfo);
            }
            repackDatas.add(repackAreaList);
        }

        List<SearchParamInfo.DimSizeListBean> dimSizeList = result.dimSizeList;
        if (CheckUtils.isNotNull(dimSizeList)) {
            List<DropDownSearchParamInfo> repackList = new ArrayList<>();
            for (SearchParamInfo.DimSizeListBean dimSizeListBean : dimSizeList) {
                DropDownSearchParamInfo singleInfo = new DropDownSearchParamInfo(PARAM_SIZE);
                singleInfo.value = dimSizeListBean.sizeCode;
                singleInfo.name = dimSizeListBean.sizeName;
                repackList.add(singleInfo);
            }
            repackDatas.add(repackList);
        }

        List<SearchParamInfo.DimPriceListBean> dimPriceList = result.dimPriceList;
        if (CheckUtils.isNotNull(dimPriceList)) {
            List<DropDownSearchParamInfo> repackPriceList = new ArrayList<>();
            for (SearchParamInfo.DimPriceListBean dimPriceListBean : dimPriceList) {
                DropDownSearchParamInfo priceInfo = new DropDownSearchParamInfo(PARAM_PRICE);
                priceInfo.value = dimPriceListBean.priceCode;
                priceInfo.name = dimPriceListBean.priceName;
                repackPriceList.add(priceInfo);
            }
            repackDatas.add(repackPriceList);
        }

        List<SearchParamInfo.DimdecorationListBean> dimDecorationList = result.dimdecorationList;
        if (CheckUtils.isNotNull(dimDecorationList)) {
            List<DropDownSearchParamInfo> repackList = new ArrayList<>();
            for (SearchParamInfo.DimdecorationListBean dimdecorationListBean : dimDecorationList) {
                DropDownSearchParamInfo singleInfo = new DropDownSearchParamInfo(PARAM_DECORATION);
                singleInfo.value = dimdecorationListBean.decorationCode;
                singleInfo.name = dimdecorationListBean.decorationName;
                repackList.add(singleInfo);
            }
            repackDatas.add(repackList);
        }

        return repackDatas;
    }

    /**
     * Puts a "不限" (any) entry with no code at the head of each list, once per set of search
     * params, so repeat reads do not add more.
     */
    private void initSearchParamInfo() {
        SearchParamInfo result = configBean.searchParamInfo;
        // The flag is set before any insertion, so even the early return below counts as done
        // until setSearchParamInfo clears it.
        if (searchParamInited) {
            return;
        }
        searchParamInited = true;
        if (CheckUtils.isNotNull(result.areaList)) {
            String areaName = result.areaList.get(0).areaName;
            // An area list already headed by "不限" ends the method here, so the l5, house-type,
            // price, size and decoration lists get no head in that case.
            if (areaName.equals("不限")) {
                return;
            }
            SearchParamInfo.AreaListBean bean = new SearchParamInfo.AreaListBean();
            bean.areaName = "不限";
            result.areaList.add(0, bean);
            // Runs after the insert and from index 0; each area whose l5 list passes the check
            // gets its own "不限" child at index 0.
            for (int i = 0; i < result.areaList.size(); i++) {
                List<SearchParamInfo.AreaListBean.L5AreaListBean> l5AreaList = result.areaList.get(i)
                        .l5AreaList;
                if (CheckUtils.isNotNull(l5AreaList)) {
                    SearchParamInfo.AreaListBean.L5AreaListBean bean15 = new SearchParamInfo.AreaListBean
                            .L5AreaListBean();
                    bean15.areaName = "不限";
                    l5AreaList.add(0, bean15);
                }
            }
        }
        // House type gets a head too, though getRepackedSearchParamInfo does not output it; it is
        // seen only through getSearchParamInfo.
        if (CheckUtils.isNotNull(result.dimHtypeList)) {
            SearchParamInfo.DimHtypeListBean bean = new SearchParamInfo.DimHtypeListBean();
            bean.htypeName = "不限";
            result.dimHtypeList.add(0, bean);
        }
        if (CheckUtils.isNotNull(result.dimPriceList)) {
            SearchParamInfo.DimPriceListBean bean = new SearchParamInfo.DimPriceListBean();
            bean.priceName = "不限";
            result.dimPriceList.add(0, bean);
        }
        if (CheckUtils.isNotNull(result.dimSizeList)) {
            SearchParamInfo.DimSizeListBean bean = new SearchParamInfo.DimSizeListBean();
            bean.sizeName = "不限";
            result.dimSizeList.add(0, bean);
        }
        if (CheckUtils.isNotNull(result.dimdecorationList)) {
            SearchParamInfo.DimdecorationListBean bean = new SearchParamInfo.DimdecorationListBean();
            bean.decorationName = "不限";
            result.dimdecorationList.add(0, bean);
        }
    }

    public void setPhone(String phone) {
        configBean.phone = phone;
    }

    public String getPhone() {
        return configBean.phone;
    }

    public boolean isCityHasOpened(String cityName) {
        boolean aleradyOpen = false;
        List<CityBean> cityList = configBean.cityList;
        for (CityBean city:cityList
             ) {
            // Prefix match on the given name: "深圳市" counts as open when a city named "深圳" is
            // listed; an empty city list gives false.
            if(cityName.startsWith(city.areaName)){
                aleradyOpen = true;
                break;
            }
        }
        return aleradyOpen;
    }
}
