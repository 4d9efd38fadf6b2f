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
    }

    /** One page of rows: pageNo and pageSize as asked, and whether another page follows. */
    private static Object page(StubServer.Request r, List<Map<String, Object>> rows) {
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
            JsonObject house = houses.house(booking.houseId);
            JsonObject type = booking.houseTypeId == 0 ? null : HouseApi.houseType(house, booking.houseTypeId);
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
            for (JsonElement element : server.seed.getAsJsonArray("houses")) {
                JsonObject house = element.getAsJsonObject();
                if (house.get("l4AreaCode").getAsString().equals(order.fields.get("l4AreaCode"))
                        && house.get("htypeCode").getAsString().equals(order.fields.get("htypeCode"))) {
                    matches.add(houseTypeRow(house, house.getAsJsonArray("houseTypes").get(0).getAsJsonObject()));
                }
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
            row.put("houseName", house.get("houseName").getAsString());
            row.put("l4AreaName", house.get("l4AreaName").getAsString());
            row.put("l5AreaName", house.get("l5AreaName").getAsString());
            row.put("rentalName", house.get("rentUnit").getAsString());
            JsonObject shown = type != null ? type : house.getAsJsonArray("houseTypes").get(0).getAsJsonObject();
            row.put("houseBaseImgUrl", type != null ? type.getAsJsonArray("imgs").get(0).getAsString()
                    : house.getAsJsonArray("houseImgs").get(0).getAsString());
            row.put("houseType", type != null ? type.get("houseTtypeName").getAsString() : house.get("houseType").getAsString());
            row.put("houseFloorNumber", floor(shown));
            row.put("houseTypeFloor", type == null ? 0 : floor(type));
            row.put("houseTypeSize", type == null ? 0 : type.get("size").getAsInt());
            row.put("rental", shown.get("rental").getAsInt());
            row.put("price", shown.get("rental").getAsInt());
            rows.add(0, row);
        }
        return rows;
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
