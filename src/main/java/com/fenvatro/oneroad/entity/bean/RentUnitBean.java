/*
 * Response envelope with msg, a success flag and resultCode, whose data holds a list of rent
 * units, each with an id, a codex and a unitName.
 */
package com.fenvatro.oneroad.entity.bean;

import java.util.List;

public class RentUnitBean {

    public String msg;
    public boolean success;
    public String resultCode;
    public DataBean data;

    public static class DataBean {
        public List<ResultBean> result;

        public static class ResultBean {

            public int id;
            public String codex;
            public String unitName;
        }
    }
}
