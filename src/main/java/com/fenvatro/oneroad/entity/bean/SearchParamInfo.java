/*
 * Holds the option lists for the house search filters: decoration, price, size, house type and
 * area. Each option pairs an id with a code and a display name. Areas also carry latitude and
 * longitude and nest a second list of sub-areas with the same fields.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.List;

public class SearchParamInfo {

    public List<DimdecorationListBean> dimdecorationList;
    public List<DimPriceListBean> dimPriceList;
    public List<DimSizeListBean> dimSizeList;
    public List<DimHtypeListBean> dimHtypeList;
    public List<AreaListBean> areaList;

    public static class DimdecorationListBean {

        public int id;
        public String decorationCode;
        public String decorationName;
    }

    public static class DimSizeListBean {

        public int id;
        public String sizeCode;
        public String sizeName;


    }

    public static class DimPriceListBean {

        public int id;
        public String priceCode;
        public String priceName;


    }

    public static class DimHtypeListBean {

        public int id;
        public String htypeCode;
        public String htypeName;

    }

    public static class AreaListBean {
        public int id;
        public String areaCode;
        public String areaName;
        public double latitude;
        public double longitude;

        /**
         * Sub-areas of this area, each with its own code, name and coordinates.
         */
        public List<L5AreaListBean> l5AreaList;

        public static class L5AreaListBean {

            public int id;
            public String areaCode;
            public String areaName;
            public double latitude;
            public double longitude;
        }
    }
}
