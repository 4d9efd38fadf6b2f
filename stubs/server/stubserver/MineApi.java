/*
 * Part of the stub server: the user's own lists (bookings, delegations, posts, follows), newest
 * first and paged, and their cancel actions; all computed from the store and the seed houses.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class MineApi {

    private final StubServer server;
    private final Store store;
    private final HouseApi houses;

    MineApi(StubServer server, HouseApi houses) {
        this.server = server;
        this.store = server.store;
        this.houses = houses;
    }

    void register() {
        server.route("Apps/myBooking/myBookingHouse", r -> page(r, bookingRows(r.get("phone"))));
        server.route("Apps/user/MyFindHouse", r -> page(r, delegationRows(r.get("phone"))));
        server.route("Apps/myEntering/myEnteringHouse", r -> page(r, postRows(r.get("phoneNumber"))));
        server.route("Apps/collect/showMyCollectHouse", r -> page(r, collectRows(r.get("phone"))));
        server.route("Apps/myBooking/cancelReservation", r -> cancel(store.bookings, r.get("orderSn")));
        server.route("Apps/user/cancelFindHouse", r -> cancel(store.delegations, r.get("orderSn")));
        server.route("Apps/myEntering/cancelEntering", r -> cancel(store.posts, r.get("orderSn")));
        server.route("Apps/user/MyEvaluateList", r -> ok(evaluations(r.get("phone"), 0)));
        server.route("Apps/user/MyEvaluatedList", r -> ok(evaluations(r.get("phone"), 1)));
        server.route("Apps/user/OrderHouseInfo", r -> {
            Store.Order order = order(r.get("orderSn"));
            return order == null ? fail(404, "订单不存在") : ok(orderHouses(order));
        });
        for (String type : TYPES.keySet()) {
            server.route("Apps/user/Evaluated" + type, r -> evaluated(r.get("orderSn"), type));
        }
        server.route("Apps/user/EvaluateYy", r -> evaluate(r, "Yy"));
        server.route("Apps/user/EvaluateWt", r -> evaluate(r, "Wt"));
        server.route("Apps/user/EvaluateTf", r -> {
            Map<String, String> serve = new LinkedHashMap<>(r.params);
            return rate(r.get("orderSn"), "Tf", serve, new ArrayList<>());
        });
    }

    /** The evaluation path suffix of each kind of order, and the name the app shows for it. */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("Yy", "预约看房");
        TYPES.put("Wt", "委托找房");
        TYPES.put("Tf", "房源投放");
    }

    private List<? extends Store.Order> orders(String type) {
        return type.equals("Yy") ? store.bookings : type.equals("Wt") ? store.delegations : store.posts;
    }

    private String typeOf(Store.Order order) {
        return order instanceof Store.Booking ? "Yy" : store.delegations.contains(order) ? "Wt" : "Tf";
    }

    private Store.Order order(String orderSn) {
        for (String type : TYPES.keySet()) {
            for (Store.Order order : orders(type)) {
                if (order.orderSn.equals(orderSn)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** An order can be rated once it was viewed, signed or surveyed and is not cancelled. */
    private static boolean evaluable(Store.Order order) {
        return order.statusIs == 0 && (order.orderType.equals("已带看") || order.orderType.equals("已签约")
                || order.orderType.equals("已实勘"));
    }

    /** The phone's rateable orders with that rate flag, in one group per kind of order. */
    private Map<String, Object> evaluations(String phone, int rateFlag) {
        Map<String, Object> groups = new LinkedHashMap<>();
        int group = 1;
        for (Map.Entry<String, String> type : TYPES.entrySet()) {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (Store.Order order : orders(type.getKey())) {
                if (order.phone.equals(phone) && evaluable(order) && order.rateFlag == rateFlag) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("orderSn", order.orderSn);
                    info.put("orderType", type.getValue());
                    info.put("workNumber", orderRow(order).get("workNumber"));
                    info.put("consultant", "顾问" + orderRow(order).get("workNumber"));
                    List<Map<String, Object>> houses = orderHouses(order);
                    info.put("houseName", houses.isEmpty() ? order.fields.get("houseName") : houses.get(0).get("houseName"));
                    info.put("createTime", order.time);
                    info.put("finishingTime", order.time);
                    info.put("rateTime", order.rateTime);
                    infos.add(0, info);
                }
            }
            groups.put("appsMyEvaluateModel" + group++, infos);
        }
        return groups;
    }

    /** The seed house types an order is about: the booked one, or a delegation's matches. */
    private List<JsonObject[]> houseTypesOf(Store.Order order) {
        List<JsonObject[]> pairs = new ArrayList<>();
        if (order instanceof Store.Booking) {
            Store.Booking booking = (Store.Booking) order;
            JsonObject house = houses.house(booking.houseId);
            pairs.add(new JsonObject[]{house, booking.houseTypeId == 0 ? null : HouseApi.houseType(house, booking.houseTypeId)});
        } else if (store.delegations.contains(order)) {
            for (JsonElement element : server.seed.getAsJsonArray("houses")) {
                JsonObject house = element.getAsJsonObject();
                if (house.get("l4AreaCode").getAsString().equals(order.fields.get("l4AreaCode"))
                        && house.get("htypeCode").getAsString().equals(order.fields.get("htypeCode"))) {
                    pairs.add(new JsonObject[]{house, house.getAsJsonArray("houseTypes").get(0).getAsJsonObject()});
                }
            }
        }
        return pairs;
    }

    /** The houses of an order as the rating screens read them. */
    private List<Map<String, Object>> orderHouses(Store.Order order) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject[] pair : houseTypesOf(order)) {
            Map<String, Object> row = houseTypeRow(pair[0], pair[1]);
            row.put("orderSn", order.orderSn);
            row.put("houseImg", row.remove("houseBaseImgUrl"));
            row.put("floor", pair[1] == null ? 0 : totalFloors(pair[0]));
            row.put("typeFloor", pair[1] == null ? 0 : floor(pair[1]));
            row.put("rentUnit", pair[0].get("rentUnit").getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** Takes the rating list the app sends: one entry per house and one with the service scores. */
    private Object evaluate(StubServer.Request r, String type) {
        List<Map<String, String>> points = server.gson.fromJson(r.get("param"),
                new com.google.gson.reflect.TypeToken<List<Map<String, String>>>() { }.getType());
        Map<String, String> serve = null;
        List<Map<String, String>> houseRatings = new ArrayList<>();
        for (Map<String, String> point : points) {
            if (point.get("houseId") == null) {
                serve = point;
            } else {
                houseRatings.add(point);
            }
        }
        return points.isEmpty() ? fail(500, "评价内容为空") : rate(points.get(0).get("orderSn"), type, serve, houseRatings);
    }

    private Object rate(String orderSn, String type, Map<String, String> serve, List<Map<String, String>> houseRatings) {
        Store.Order order = order(orderSn);
        if (order == null || !typeOf(order).equals(type) || !evaluable(order)) {
            return fail(500, "该订单不能评价");
        }
        if (order.rateFlag == 1) {
            return fail(500, "该订单已评价");
        }
        order.rateFlag = 1;
        order.rateTime = System.currentTimeMillis();
        order.serveRating = serve;
        order.houseRatings = houseRatings;
        return ok(null, "评价成功");
    }

    private Object evaluated(String orderSn, String type) {
        Store.Order order = order(orderSn);
        if (order == null || !typeOf(order).equals(type) || order.rateFlag == 0) {
            return fail(404, "该订单还没有评价");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, String> serve = order.serveRating == null ? new LinkedHashMap<>() : order.serveRating;
        info.put("order_sn", order.orderSn);
        info.put("serveScore1", parse(serve.get("serveScore1")));
        info.put("serveScore2", parse(serve.get("serveScore2")));
        info.put("serveScore3", parse(serve.get("serveScore3")));
        info.put("serveContent", serve.get("serveContent"));
        info.put("houseTypes", orderHouses(order));
        List<Map<String, Object>> vos = new ArrayList<>();
        for (Map<String, String> rating : order.houseRatings) {
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("houseId", parse(rating.get("houseId")));
            vo.put("houseTypeId", parse(rating.get("houseTypeId")));
            vo.put("houseContent", rating.get("houseContent"));
            vo.put("houseScore1", parse(rating.get("houseScore1")));
            vo.put("houseScore2", parse(rating.get("houseScore2")));
            vo.put("houseScore3", parse(rating.get("houseScore3")));
            vos.add(vo);
        }
        info.put("houseEvaluateVo", vos);
        return ok(info);
    }

    /** One page of rows: pageNo and pageSize as asked, and whether another page follows. */
    static Object page(StubServer.Request r, List<Map<String, Object>> rows) {
        int pageNo = r.getInt("pageNo", 1);
        int pageSize = r.getInt("pageSize", 10);
        int from = Math.min((pageNo - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("pageCounts", (rows.size() + pageSize - 1) / pageSize);
        page.put("recordsTotal", rows.size());
        page.put("next", to < rows.size());
        page.put("results", new ArrayList<>(rows.subList(from, to)));
        return ok(page);
    }

    private static Object cancel(List<? extends Store.Order> orders, String orderSn) {
        for (Store.Order order : orders) {
            if (order.orderSn.equals(orderSn) && order.statusIs == 0) {
                order.statusIs = 1;
                return ok(null, "取消成功");
            }
        }
        return fail(500, "订单不存在或已取消");
    }

    /** A row of a booking's or delegation's house list, for one house type. */
    private Map<String, Object> houseTypeRow(JsonObject house, JsonObject type) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("houseId", house.get("houseId").getAsInt());
        row.put("houseName", house.get("houseName").getAsString());
        row.put("houseBaseImgUrl", house.getAsJsonArray("houseImgs").get(0).getAsString());
        row.put("houseTypeId", type == null ? 0 : type.get("houseTypeId").getAsInt());
        row.put("houseTypeName", type == null ? house.get("houseType").getAsString() : type.get("houseTtypeName").getAsString());
        if (type != null) {
            row.put("size", type.get("size").getAsInt());
            row.put("floorLevel", type.getAsJsonObject("attributes").get("floorName").getAsString());
            row.put("rental", type.get("rental").getAsInt());
            row.put("rentUnit", house.get("rentUnit").getAsString());
        }
        return row;
    }

    private Map<String, Object> orderRow(Store.Order order) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderSn", order.orderSn);
        row.put("orderType", order.orderType);
        row.put("statusIs", order.statusIs);
        row.put("rateFlag", order.rateFlag);
        row.put("workNumber", "K" + (order.orderSn.hashCode() & 0xfff));
        return row;
    }

    private List<Map<String, Object>> bookingRows(String phone) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Booking booking : store.bookings) {
            if (!booking.phone.equals(phone)) {
                continue;
            }
            JsonObject[] pair = houseTypesOf(booking).get(0);
            JsonObject house = pair[0];
            JsonObject type = pair[1];
            Map<String, Object> row = orderRow(booking);
            row.put("time", booking.time);
            row.put("houseType", house.get("houseType").getAsString());
            row.put("l4AreaName", house.get("l4AreaName").getAsString());
            row.put("l4AreaCode", house.get("l4AreaCode").getAsString());
            row.put("price", type == null ? 0 : type.get("rental").getAsInt());
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(houseTypeRow(house, type));
            row.put("houseTypes", types);
            rows.add(0, row);
        }
        return rows;
    }

    /** Delegations, each with the seed house types of its district and house type as matches. */
    private List<Map<String, Object>> delegationRows(String phone) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : store.delegations) {
            if (!order.phone.equals(phone)) {
                continue;
            }
            Map<String, Object> row = orderRow(order);
            row.put("time", order.time);
            row.put("houseType", order.fields.get("htypeName"));
            row.put("l4AreaName", order.fields.get("l4AreaName"));
            row.put("l4AreaCode", order.fields.get("l4AreaCode"));
            row.put("price", parse(order.fields.get("rental")));
            List<Map<String, Object>> matches = new ArrayList<>();
            for (JsonObject[] pair : houseTypesOf(order)) {
                matches.add(houseTypeRow(pair[0], pair[1]));
            }
            row.put("houseTypes", matches);
            rows.add(0, row);
        }
        return rows;
    }

    private List<Map<String, Object>> postRows(String phone) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : store.posts) {
            if (!order.phone.equals(phone)) {
                continue;
            }
            Map<String, Object> row = orderRow(order);
            row.put("houseName", order.fields.get("houseName"));
            JsonObject house = houseNamed(order.fields.get("houseName"));
            if (house != null) {
                row.put("houseId", house.get("houseId").getAsInt());
                row.put("houseBaseImgUrl", house.getAsJsonArray("houseImgs").get(0).getAsString());
            }
            row.put("houseType", order.fields.get("htypeName"));
            row.put("houseTypeSize", parse(order.fields.get("size")));
            row.put("price", parse(order.fields.get("rental")));
            row.put("rentUnitName", order.fields.get("rentUnitName"));
            row.put("areaName", order.fields.get("l4AreaName"));
            row.put("subscribeTime", order.time);
            rows.add(0, row);
        }
        return rows;
    }

    private List<Map<String, Object>> collectRows(String phone) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Collect collect : store.collects) {
            if (!collect.phone.equals(phone)) {
                continue;
            }
            JsonObject house = houses.house(collect.houseId);
            JsonObject type = collect.houseTypeId == 0 ? null : HouseApi.houseType(house, collect.houseTypeId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", type == null ? 0 : 1);
            row.put("houseId", collect.houseId);
            row.put("houseTypeId", collect.houseTypeId);
            row.put("code", (type == null ? house.get("houseCode") : type.get("houseTypeCode")).getAsString());
            row.put("houseName", house.get("houseName").getAsString());
            row.put("l4AreaName", house.get("l4AreaName").getAsString());
            row.put("l5AreaName", house.get("l5AreaName").getAsString());
            row.put("rentalName", house.get("rentUnit").getAsString());
            JsonObject shown = type != null ? type : house.getAsJsonArray("houseTypes").get(0).getAsJsonObject();
            row.put("houseBaseImgUrl", type != null ? type.getAsJsonArray("imgs").get(0).getAsString()
                    : house.getAsJsonArray("houseImgs").get(0).getAsString());
            row.put("houseType", type != null ? type.get("houseTtypeName").getAsString() : house.get("houseType").getAsString());
            row.put("houseFloorNumber", totalFloors(house));
            row.put("houseTypeFloor", type == null ? 0 : floor(type));
            row.put("houseTypeSize", type == null ? 0 : type.get("size").getAsInt());
            row.put("rental", shown.get("rental").getAsInt());
            row.put("price", shown.get("rental").getAsInt());
            rows.add(0, row);
        }
        return rows;
    }

    /** The seed house of that name, or null for a name the seed does not know. */
    private JsonObject houseNamed(String name) {
        for (JsonElement house : server.seed.getAsJsonArray("houses")) {
            if (house.getAsJsonObject().get("houseName").getAsString().equals(name)) {
                return house.getAsJsonObject();
            }
        }
        return null;
    }

    /** A building's floor count: ten above its highest house type. */
    private static int totalFloors(JsonObject house) {
        int highest = 0;
        for (JsonElement type : house.getAsJsonArray("houseTypes")) {
            highest = Math.max(highest, floor(type.getAsJsonObject()));
        }
        return highest + 10;
    }

    private static int floor(JsonObject type) {
        return parse(type.getAsJsonObject("attributes").get("floorName").getAsString().replaceAll("\\D", ""));
    }

    private static int parse(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
