/*
 * Part of the stub server: posting a house and asking for one (entrust), with the pickers' data.
 * Posts and delegations are kept per phone for the mine lists.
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

class ServiceApi {

    static final String ENTERING = "entering";
    static final String ENTRUST = "entrust";

    private final StubServer server;
    private final Store store;

    ServiceApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("Apps/house/getRentUnit", r -> ok(server.seed.get("rentUnits")));
        server.route("Apps/enteringHouse/getRentUnit", r -> ok(server.seed.get("rentUnits")));
        server.route("Apps/house/getDimHtype", r -> ok(server.seed.get("htypes")));
        server.route("Apps/house/getDimL4AreaModelList", r -> ok(areaModels()));
        server.route("Apps/house/getHouseList", r -> ok(houseNames()));
        server.route("Apps/house/codeSendSms", r -> {
            store.sendCode(ENTRUST, r.get("phoneNumber"));
            return ok(null, "验证码已发送");
        });
        server.route("Apps/enteringHouse/codeSendSms", r -> {
            store.sendCode(ENTERING, r.get("phoneNumber"));
            return ok(null, "验证码已发送");
        });
        server.route("Apps/enteringHouse/AppsAddEnteringHouse", r -> submit(r, ENTERING, "TF", "投放成功", store.posts, "投放中"));
        server.route("Apps/house/AppsAddEntrustFind", r -> submit(r, ENTRUST, "WT", "委托成功", store.delegations, "预约中"));
    }

    private List<Map<String, Object>> areaModels() {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("areas")) {
            JsonObject area = element.getAsJsonObject();
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("id", area.get("id").getAsInt());
            model.put("areaCode", area.get("areaCode").getAsString());
            model.put("areaName", area.get("areaName").getAsString());
            model.put("level", 4);
            model.put("childrens", area.get("l5"));
            areas.add(model);
        }
        return areas;
    }

    private List<Map<String, Object>> houseNames() {
        List<Map<String, Object>> names = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("houses")) {
            Map<String, Object> name = new LinkedHashMap<>();
            name.put("houseId", element.getAsJsonObject().get("houseId").getAsInt());
            name.put("houseName", element.getAsJsonObject().get("houseName").getAsString());
            names.add(name);
        }
        return names;
    }

    /**
     * A guest proves the phone with the SMS code and gets the account of that phone; a logged-in
     * user sends no code and is known by the session.
     */
    private Object submit(StubServer.Request r, String purpose, String prefix, String message,
                          List<Store.Order> into, String orderType) {
        String phone = r.get("phoneNumber");
        Store.User guest = null;
        if (r.get("verificationCode") == null) {
            if (r.sessionPhone == null) {
                return fail(650, "请先登录");
            }
            phone = r.sessionPhone;
        } else {
            if (!store.checkCode(purpose, phone, r.get("verificationCode"))) {
                return fail(500, "验证码错误");
            }
            guest = store.userFor(phone, r.get("customerName"));
            server.login(r, phone);
        }
        Store.Order order = new Store.Order();
        order.orderSn = prefix + store.nextId();
        order.phone = phone;
        order.time = System.currentTimeMillis();
        order.orderType = orderType;
        order.fields.putAll(r.params);
        into.add(order);
        return ok(guest, message);
    }
}
