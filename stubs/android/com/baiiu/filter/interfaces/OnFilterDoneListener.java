/*
 * Replacement for the DropDownMenu filter library (not served): 
 * told when a filter is picked, with the tab, its new title, all chosen params, whether they
 * changed since the last pick, and the picked place's coordinates (0 when it has none).
 */
package com.baiiu.filter.interfaces;

import java.util.Map;

public interface OnFilterDoneListener {

    void onFilterDone(int position, String positionTitle, Map<String, String> params, boolean isParamsChanged,
                      double latitude, double longitude);
}
