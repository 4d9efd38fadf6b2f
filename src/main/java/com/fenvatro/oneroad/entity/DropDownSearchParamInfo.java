/*
 * Search-option entry where only key is set at construction; name, value and coordinates keep
 * their defaults.
 */
package com.fenvatro.oneroad.entity;

public class DropDownSearchParamInfo {
    public String name;
    public String key;
    public double latitude;
    public double longitude;
    public String value;
    public DropDownSearchParamInfo(String paramKey) {
        key = paramKey;
    }
}
