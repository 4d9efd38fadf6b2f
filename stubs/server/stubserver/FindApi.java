/*
 * Part of the stub server: start-up data (cities, search options), the house search and the map
 * search, filtering the seed houses by every parameter the app sends.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class FindApi {

    /** Houses on one page of the search list. */
    static final int PAGE_SIZE = 3;

    private final StubServer server;
    private final HouseApi houses;

    FindApi(StubServer server, HouseApi houses) {
        this.server = server;
        this.houses = houses;
    }

    void register() {
        server.route("Apps/CityPreload", r -> ok(single("cityList", server.seed.get("cities"))));
        server.route("Apps/SearchParam", r -> ok(searchParam()));
        server.route("Apps/pageList/search", this::search);
        server.route("Apps/house/AppsHouseMap", this::map);
        server.route("Apps/house/AppsHouseTpyeList", this::houseTypes);
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private Map<String, Object> searchParam() {
        Map<String, Object> params = new LinkedHashMap<>();
        JsonArray areas = new JsonArray();
        for (JsonElement element : server.seed.getAsJsonArray("areas")) {
            JsonObject area = server.gson.fromJson(server.gson.toJson(element), JsonObject.class);
            area.add("l5AreaList", area.remove("l5"));
            areas.add(area);
        }
        params.put("areaList", areas);
        params.put("dimSizeList", server.seed.get("sizes"));
        params.put("dimPriceList", server.seed.get("prices"));
        params.put("dimdecorationList", server.seed.get("decorations"));
        params.put("dimHtypeList", server.seed.get("htypes"));
        return params;
    }

    /** The range [min, max) of the option with that code, or null. */
    private JsonObject option(String list, String codeKey, String code) {
        for (JsonElement element : server.seed.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(codeKey).getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inRange(JsonObject range, int value) {
        return range == null || (value >= range.get("min").getAsInt() && value < range.get("max").getAsInt());
    }

    /** The house types that pass the size, price and decoration filters. */
    private List<JsonObject> matchingTypes(JsonObject house, StubServer.Request r) {
        JsonObject size = r.get("sizeCode") == null ? null : option("sizes", "sizeCode", r.get("sizeCode"));
        JsonObject price = r.get("priceCode") == null ? null : option("prices", "priceCode", r.get("priceCode"));
        String decoration = r.get("decorationCode");
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement element : house.getAsJsonArray("houseTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (inRange(size, type.get("size").getAsInt()) && inRange(price, type.get("rental").getAsInt())
                    && (decoration == null || decoration.equals(type.get("decorationCode").getAsString()))) {
                types.add(type);
            }
        }
        return types;
    }

    private static boolean equalsOrAbsent(String wanted, JsonObject house, String key) {
        return wanted == null || wanted.isEmpty() || wanted.equals(house.get(key).getAsString());
    }

    /** The seed houses that pass every filter and keyword the request carries. */
    private List<JsonObject> filter(StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        String keyWord = r.get("keyWord");
        for (JsonElement element : server.seed.getAsJsonArray("houses")) {
            JsonObject house = element.getAsJsonObject();
            if (equalsOrAbsent(r.get("l4AreaCode"), house, "l4AreaCode")
                    && equalsOrAbsent(r.get("l5AreaCode"), house, "l5AreaCode")
                    && equalsOrAbsent(r.get("htypeCode"), house, "htypeCode")
                    && !matchingTypes(house, r).isEmpty()
                    && (keyWord == null || (house.get("houseName").getAsString() + house.get("l4AreaName").getAsString()
                    + house.get("l5AreaName").getAsString()).contains(keyWord))
                    && inBounds(r, house.get("latitude").getAsDouble(), house.get("longitude").getAsDouble())) {
                found.add(house);
            }
        }
        return found;
    }

    private static boolean inBounds(StubServer.Request r, double latitude, double longitude) {
        if (r.get("beginLatitude") == null) {
            return true;
        }
        return latitude >= Double.parseDouble(r.get("beginLatitude")) && latitude <= Double.parseDouble(r.get("endLatitude"))
                && longitude >= Double.parseDouble(r.get("beginLongitude")) && longitude <= Double.parseDouble(r.get("endLongitude"));
    }

    /** Pages of PAGE_SIZE houses; pageNo -1 answers all of them on one page. */
    private Object search(StubServer.Request r) {
        List<JsonObject> found = filter(r);
        int pageNo = r.getInt("pageNo", 1);
        int totalPage = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = pageNo == -1 ? 0 : Math.min((pageNo - 1) * PAGE_SIZE, found.size());
        int to = pageNo == -1 ? found.size() : Math.min(from + PAGE_SIZE, found.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject house : found.subList(from, to)) {
            List<JsonObject> types = matchingTypes(house, r);
            int minPrice = Integer.MAX_VALUE;
            for (JsonObject type : types) {
                minPrice = Math.min(minPrice, type.get("rental").getAsInt());
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("houseId", house.get("houseId").getAsInt());
            row.put("houseName", house.get("houseName").getAsString());
            row.put("areaCode", house.get("l5AreaCode").getAsString());
            row.put("upAreaName", house.get("l4AreaName").getAsString());
            row.put("bottomAreaName", house.get("l5AreaName").getAsString());
            row.put("houseTypeCount", String.valueOf(types.size()));
            row.put("htypeName", house.get("houseType").getAsString());
            row.put("minHousePrice", minPrice);
            row.put("priceUnit", house.get("rentUnit").getAsString());
            row.put("houseBaseImgUrl", house.getAsJsonArray("houseImgs").get(0).getAsString());
            list.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pageNo", pageNo);
        result.put("totalPage", pageNo == -1 ? 1 : totalPage);
        result.put("houseList", list);
        return ok(result);
    }

    /** mapLavel 0: districts with counts, 1: zones with counts, 2: houses; all within the bounds. */
    private Object map(StubServer.Request r) {
        int level = r.getInt("mapLavel", 0);
        List<JsonObject> found = filter(r);
        if (level == 2) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject house : found) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"houseId", "houseName", "latitude", "longitude", "l4AreaName", "l5AreaName", "houseAddress"}) {
                    row.put(key, house.get(key));
                }
                row.put("noHouseType", matchingTypes(house, r).size() + "套");
                list.add(row);
            }
            return ok(single("houseMapResult", list));
        }
        List<Map<String, Object>> regions = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("areas")) {
            JsonObject district = element.getAsJsonObject();
            List<JsonObject> candidates = new ArrayList<>();
            if (level == 0) {
                candidates.add(district);
            } else {
                for (JsonElement zone : district.getAsJsonArray("l5")) {
                    candidates.add(zone.getAsJsonObject());
                }
            }
            for (JsonObject region : candidates) {
                int count = 0;
                for (JsonObject house : found) {
                    String code = house.get(level == 0 ? "l4AreaCode" : "l5AreaCode").getAsString();
                    count += code.equals(region.get("areaCode").getAsString()) ? 1 : 0;
                }
                if (count > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"areaCode", "areaName", "latitude", "longitude"}) {
                        row.put(key, region.get(key));
                    }
                    row.put("level", level);
                    row.put("count", String.valueOf(count));
                    regions.add(row);
                }
            }
        }
        return ok(single(level == 0 ? "l4AreaMapResult" : "l5AreaMapResult", regions));
    }

    private Object houseTypes(StubServer.Request r) {
        JsonObject house = houses.house(r.getLong("houseId"));
        if (house == null) {
            return fail(404, "房源不存在");
        }
        JsonObject detail = houses.detail(house, r.sessionPhone);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : new String[]{"houseId", "houseName", "rentUnit", "houseTypeCount", "price", "houseTypes"}) {
            result.put(key, detail.get(key));
        }
        result.put("areaCode", house.get("l5AreaCode").getAsString());
        return ok(result);
    }
}
