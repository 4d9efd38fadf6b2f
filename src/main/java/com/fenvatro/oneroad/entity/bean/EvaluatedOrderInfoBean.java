/*
 * Evaluation of one order: three service scores with a text note, the order number, the house
 * types involved and one score record for each house type.
 */
package com.fenvatro.oneroad.entity.bean;

import com.fenvatro.oneroad.entity.CommonResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluatedOrderInfoBean extends CommonResult {

    /**
     * houseEvaluateVo : [{"houseId":1,"houseTypeId":1,"houseContent":"一般","houseScore1":5,"houseScore2":5,"houseScore3":5}]
     * serveScore1 : 5
     * serveScore2 : 3
     * serveScore3 : 4
     * serveContent : 一般
     * order_sn: Y180312140403YH
     */

    public int serveScore1;
    public int serveScore2;
    public int serveScore3;
    public String serveContent;
    /**
     * The underscore name matches the JSON key order_sn directly, so no SerializedName is needed.
     */
    public String order_sn;
    public List<HouseTypesBean> houseTypes;
    /**
     * Each HouseEvaluateVoBean refers to one entry in houseTypes through its houseId and
     * houseTypeId pair.
     */
    public List<HouseEvaluateVoBean> houseEvaluateVo;

    /**
     * House type summary with name, image, rent, unit and size; two fields are renamed from their
     * JSON keys.
     */
    public static class HouseTypesBean {
        /**
         * houseId : 1
         * houseName : 桑基鱼塘
         * houseTypeId : 1
         * houseTypeName : 一室
         * typeFloor : 2
         * floor : 1
         * rental : 120
         * rentUnit : 元/月/工位
         */

        public int houseId;
        public String houseName;
        public int houseTypeId;
        public String houseTypeName;
        public String houseImg;
        /**
         * The JSON key typeFloor is stored in currentFloor and floor in totalFloor; the sample
         * gives typeFloor 2 and floor 1.
         */
        @SerializedName("typeFloor")
        public int currentFloor;

        @SerializedName("floor")
        public int totalFloor;

        public int rental;
        public String rentUnit;
        public int size;
    }

    /**
     * Per-house-type evaluation holding three integer scores and a text comment, matched to a
     * house type by houseId and houseTypeId.
     */
    public static class HouseEvaluateVoBean {
        /**
         * houseId : 1
         * houseTypeId : 1
         * houseContent : 笑口常开
         * houseScore1 : 2
         * houseScore2 : 5
         * houseScore3 : 5
         */

        public int houseId;
        public int houseTypeId;
        public String houseContent;
        public int houseScore1;
        public int houseScore2;
        public int houseScore3;
    }
}
