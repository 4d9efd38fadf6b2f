/*
 * Part of the stub server: house detail, house type detail, location, viewing bookings and
 * follows, computed from the seed houses and the store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class HouseApi {

    static final String BOOKING = "booking";

    private final StubServer server;
    private final Store store;

    HouseApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("Apps/house/AppsHouseDetail", this::houseDetail);
        server.route("Apps/house/AppsHouseTpyeDetail", this::houseTypeDetail);
        server.route("Apps/house/AppsHouseLocation", this::houseLocation);
        server.route("Apps/booking/codeSendSms", r -> {
            store.sendCode(BOOKING, r.get("phoneNumber"));
            return ok(null, "验证码已发送");
        });
        server.route("Apps/booking/bookingHouse", this::bookHouse);
        server.route("Apps/collect/collectHouse", this::collect);
        server.route("Apps/collect/delectMyCollectHouse", this::cancelCollect);
    }

    /** The seed house with that id, or null. */
    JsonObject house(long houseId) {
        for (JsonElement house : server.seed.getAsJsonArray("houses")) {
            if (house.getAsJsonObject().get("houseId").getAsLong() == houseId) {
                return house.getAsJsonObject();
            }
        }
        return null;
    }

    /** True for a seed house, and for one of its house types unless houseTypeId is 0. */
    boolean exists(long houseId, long houseTypeId) {
        JsonObject house = house(houseId);
        return house != null && (houseTypeId == 0 || houseType(house, houseTypeId) != null);
    }

    static JsonObject houseType(JsonObject house, long houseTypeId) {
        for (JsonElement type : house.getAsJsonArray("houseTypes")) {
            if (type.getAsJsonObject().get("houseTypeId").getAsLong() == houseTypeId) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    /** The detail of a house as the app reads it, with the asker's follow and booking state. */
    JsonObject detail(JsonObject house, String phone) {
        JsonObject detail = server.gson.fromJson(server.gson.toJson(house), JsonObject.class);
        long houseId = house.get("houseId").getAsLong();
        detail.add("houseVideoList", detail.remove("videos"));
        detail.remove("subways");
        detail.remove("buses");
        JsonArray types = detail.getAsJsonArray("houseTypes");
        int minSize = Integer.MAX_VALUE, maxSize = 0, price = Integer.MAX_VALUE;
        for (JsonElement element : types) {
            JsonObject type = element.getAsJsonObject();
            long typeId = type.get("houseTypeId").getAsLong();
            minSize = Math.min(minSize, type.get("size").getAsInt());
            maxSize = Math.max(maxSize, type.get("size").getAsInt());
            price = Math.min(price, type.get("rental").getAsInt());
            type.addProperty("houseName", house.get("houseName").getAsString());
            type.addProperty("rentUnit", house.get("rentUnit").getAsString());
            type.addProperty("collectedType", phone != null && store.isCollected(phone, houseId, typeId));
            type.addProperty("ordered", phone != null && store.hasOpenBooking(phone, houseId, typeId));
            type.addProperty("isOwner", false);
        }
        detail.addProperty("houseTypeCount", types.size());
        detail.addProperty("minSize", minSize);
        detail.addProperty("maxSize", maxSize);
        detail.addProperty("price", price);
        detail.addProperty("domainImages", server.imagesUrl());
        detail.addProperty("domainVideos", server.baseUrl() + "videos/");
        detail.addProperty("collected", phone != null && store.isCollected(phone, houseId, 0));
        detail.addProperty("ordered", phone != null && store.hasOpenBooking(phone, houseId, -1));
        detail.addProperty("isOwner", false);
        return detail;
    }

    private Object houseDetail(StubServer.Request r) {
        JsonObject house = house(r.getLong("houseId"));
        return house == null ? fail(404, "房源不存在") : ok(detail(house, r.sessionPhone));
    }

    /** The house with the asked type first; ordered tells whether that type is booked. */
    private Object houseTypeDetail(StubServer.Request r) {
        long houseId = r.getLong("houseId");
        long typeId = r.getLong("houseTypeId");
        JsonObject house = house(houseId);
        if (house == null || houseType(house, typeId) == null) {
            return fail(404, "户型不存在");
        }
        JsonObject detail = detail(house, r.sessionPhone);
        JsonArray sorted = new JsonArray();
        for (Iterator<JsonElement> it = detail.getAsJsonArray("houseTypes").iterator(); it.hasNext(); ) {
            JsonElement type = it.next();
            if (type.getAsJsonObject().get("houseTypeId").getAsLong() == typeId) {
                sorted.add(type);
                it.remove();
            }
        }
        sorted.addAll(detail.getAsJsonArray("houseTypes"));
        detail.add("houseTypes", sorted);
        detail.addProperty("ordered", r.sessionPhone != null && store.hasOpenBooking(r.sessionPhone, houseId, typeId));
        return ok(detail);
    }

    private Object houseLocation(StubServer.Request r) {
        JsonObject house = house(r.getLong("houseId"));
        if (house == null) {
            return fail(404, "房源不存在");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("houseId", house.get("houseId").getAsLong());
        result.put("longitude", house.get("longitude").getAsString());
        result.put("latitude", house.get("latitude").getAsString());
        result.put("appsHouseLocationSubwayVos", house.get("subways"));
        result.put("appsHouseLocationBusVos", house.get("buses"));
        return ok(result);
    }

    /**
     * A guest proves the phone with the SMS code and gets the account of that phone, made if
     * needed; a logged-in user books under the session.
     */
    private Object bookHouse(StubServer.Request r) {
        String phone = r.get("phoneNumber");
        long houseId = r.getLong("houseId");
        long typeId = r.getLong("houseTypeId");
        if (!exists(houseId, typeId)) {
            return fail(404, "房源不存在");
        }
        String code = r.get("verificationCode");
        Store.User guest = null;
        if (code == null) {
            if (r.sessionPhone == null) {
                return fail(650, "请先登录");
            }
            phone = r.sessionPhone;
        } else {
            if (!store.checkCode(BOOKING, phone, code)) {
                return fail(500, "验证码错误");
            }
            guest = store.userFor(phone, r.get("customerName"));
            server.login(r, phone);
        }
        Store.Booking booking = new Store.Booking();
        booking.orderSn = "YY" + store.nextId();
        booking.phone = phone;
        booking.houseId = houseId;
        booking.houseTypeId = typeId;
        booking.customerName = r.get("customerName");
        booking.words = r.get("words");
        booking.subscribeTime = r.get("subscribeTime");
        booking.time = parseTime(booking.subscribeTime);
        store.bookings.add(booking);
        return ok(guest, "预约成功");
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    private Object collect(StubServer.Request r) {
        String phone = r.get("phoneNumber");
        long houseId = r.getLong("houseId");
        long typeId = r.getLong("houseTypeId");
        if (!exists(houseId, typeId)) {
            return fail(404, "房源不存在");
        }
        if (!store.users.containsKey(phone)) {
            return fail(650, "请先登录");
        }
        if (!store.isCollected(phone, houseId, typeId)) {
            Store.Collect collect = new Store.Collect();
            collect.phone = phone;
            collect.houseId = houseId;
            collect.houseTypeId = typeId;
            collect.time = System.currentTimeMillis();
            store.collects.add(collect);
        }
        return ok(null, "关注成功");
    }

    /** type 0 removes the follow of the whole house, type 1 that of one house type. */
    private Object cancelCollect(StubServer.Request r) {
        long typeId = r.getInt("type", 0) == 0 ? 0 : r.getLong("houseTypeId");
        if (r.getInt("type", 0) == 1 && typeId == 0) {
            return fail(500, "未找到关注记录");
        }
        Store.Collect collect = store.findCollect(r.get("phoneNumber"), r.getLong("houseId"), typeId);
        if (collect == null) {
            return fail(500, "未找到关注记录");
        }
        store.collects.remove(collect);
        return ok(null, "已取消关注");
    }
}
