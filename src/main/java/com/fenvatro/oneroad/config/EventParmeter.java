/*
 * String keys for event parameters: address at district and region level, size, house layout, rent
 * and house name, as each Javadoc states.
 */
package com.fenvatro.oneroad.config;

public class EventParmeter {
    /** 地址，到区县级 */
    public static final String DISTRICT = "district";
    /** 地址，到板块 */
    public static final String REGION = "region";
    /** 面积 */
    public static final String SIZE = "size";
    /** 房屋格局 */
    public static final String HOSUE_TYPE_SIZE = "hosueTypeSize";
    /** 租金 */
    public static final String RENT = "rent";
    /** 房源名称 */
    public static final String HOUSE_NAME = "houseName";
}
