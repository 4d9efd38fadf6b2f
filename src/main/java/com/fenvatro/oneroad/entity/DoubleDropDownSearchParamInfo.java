/*
 * Extends a drop-down search entry with a child key and a nested entry list, which is empty rather
 * than null at construction.
 */
package com.fenvatro.oneroad.entity;

import java.util.ArrayList;
import java.util.List;

public class DoubleDropDownSearchParamInfo extends DropDownSearchParamInfo{
    public String childKey;
    public List<DropDownSearchParamInfo> childData = new ArrayList<>();
    public DoubleDropDownSearchParamInfo(String key, String childKey) {
        super(key);
        this.childKey = childKey;
    }
}
