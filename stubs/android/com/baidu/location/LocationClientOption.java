/*
 * Stand-in for the Baidu location SDK (a location device, not rebuilt): the options the app sets.
 */
package com.baidu.location;

public class LocationClientOption {

    String mCoorType;

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }
}
