/*
 * Wraps the list of open cities as CityBean entries in one field.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.ArrayList;

public class OpenCityListBean {
    public ArrayList<CityBean> cityList;
}
