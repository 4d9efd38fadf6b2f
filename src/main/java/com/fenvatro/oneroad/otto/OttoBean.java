/*
 * Event that a selection screen posts on the bus. viewId names the form field to fill and message
 * holds its text, while the optional house-type or area part and its list position carry the
 * chosen item.
 */
package com.fenvatro.oneroad.otto;

/**
 * 选择页面返回给表单页面的数据，viewId指明要填写的控件
 */
public class OttoBean {

    public int viewId;
    public String message;
    public HouseType houseType;
    public int mHouseTypePos;
    public AreaBean areaBean;
    public int mAreaPos;

    public OttoBean(int viewId, String message) {
        this.viewId = viewId;
        this.message = message;
    }

    public static class HouseType {
        public String htypeName;
        public String htypeCode;
    }

    public static class AreaBean {
        public String l4AreaName;
        public String l4AreaCode;
    }
}
