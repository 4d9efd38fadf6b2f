package com.fenvatro.oneroad.location;

/**
 * 专门用来放地图相关的工具类
 */
@SuppressWarnings("all")
public class Utils {
    //bd09:百度坐标系下的坐标，也叫百度墨卡托坐标
    public static final String CoorType_BD09MC = "bd09";
    //bd09ll:百度经纬度坐标系下的坐标，也叫百度经纬度坐标
    public static final String CoorType_BD09LL = "bd09ll";

    //gcj02:国家测绘局标准下的坐标，也叫火星坐标，需要在百度底图上使用，谷歌也使用这个坐标系
    public static final String CoorType_GCJ02 = "gcj02";

    //权重
    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
