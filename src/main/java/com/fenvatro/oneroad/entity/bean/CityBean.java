/*
 * City entry: area name and code, image URL list, map location id and double coordinates.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.List;

public class CityBean {

    public String areaName;
    public String areaCode;
    public List<String> imgUrls;
    public int mapLocationId;
    public double latitude;
    public double longitude;
}
