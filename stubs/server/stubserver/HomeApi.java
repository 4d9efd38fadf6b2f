/*
 * Part of the stub server: the home page (banners, topics, excellent and recommended houses), the
 * houses of one topic, and the small web pages banners link to.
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

class HomeApi {

    private final StubServer server;
    private final HouseApi houses;

    HomeApi(StubServer server, HouseApi houses) {
        this.server = server;
        this.houses = houses;
    }

    void register() {
        server.route("Apps/mainPageHouse", r -> ok(home()));
        server.route("Apps/broker/topicHouse", this::topicHouses);
    }

    /** The text of the banner page with that name, or null. */
    String page(String name) {
        for (JsonElement element : server.seed.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.get("page").getAsString().equals(name) && !name.isEmpty()) {
                return "<html><body><h1>" + banner.get("title").getAsString() + "</h1><p>"
                        + banner.get("text").getAsString() + "</p></body></html>";
            }
        }
        return null;
    }

    private Map<String, Object> home() {
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("domainImages", server.imagesUrl());
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", banner.get("id").getAsInt());
            row.put("title", banner.get("title").getAsString());
            row.put("imgUrl", banner.get("imgUrl").getAsString());
            String page = banner.get("page").getAsString();
            row.put("linkUrl", page.isEmpty() ? "" : server.baseUrl() + "pages/" + page);
            banners.add(row);
        }
        home.put("advertiseModels", banners);
        List<Map<String, Object>> topics = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("topics")) {
            JsonObject topic = element.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "topicName", "description", "imgUrl"}) {
                row.put(key, topic.get(key));
            }
            int count = 0;
            for (JsonElement houseId : topic.getAsJsonArray("houseIds")) {
                count += houses.house(houseId.getAsLong()).getAsJsonArray("houseTypes").size();
            }
            row.put("houseTypeCount", count);
            topics.add(row);
        }
        home.put("topicHouseMainModels", topics);
        home.put("excellentHouseModels", houseModels("excellent"));
        home.put("recommendHouseModels", houseModels("recommended"));
        return home;
    }

    private List<Map<String, Object>> houseModels(String list) {
        List<Map<String, Object>> models = new ArrayList<>();
        for (JsonElement houseId : server.seed.getAsJsonArray(list)) {
            JsonObject detail = houses.detail(houses.house(houseId.getAsLong()), null);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("houseId", detail.get("houseId").getAsInt());
            row.put("imgUrl", detail.getAsJsonArray("houseImgs").get(0).getAsString());
            row.put("houseName", detail.get("houseName").getAsString());
            row.put("description", detail.get("description").getAsString().replaceAll("<[^>]*>", ""));
            row.put("l4AreaName", detail.get("l4AreaName").getAsString());
            row.put("l5AreaName", detail.get("l5AreaName").getAsString());
            row.put("rental", detail.get("price").getAsInt());
            row.put("rentUnit", detail.get("rentUnit").getAsString());
            models.add(row);
        }
        return models;
    }

    /** One page of a topic's houses. */
    private Object topicHouses(StubServer.Request r) {
        JsonObject topic = null;
        for (JsonElement element : server.seed.getAsJsonArray("topics")) {
            if (element.getAsJsonObject().get("id").getAsInt() == r.getInt("id", 0)) {
                topic = element.getAsJsonObject();
            }
        }
        if (topic == null) {
            return fail(404, "专题不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement houseId : topic.getAsJsonArray("houseIds")) {
            JsonObject detail = houses.detail(houses.house(houseId.getAsLong()), null);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"houseId", "houseName", "price", "rentUnit", "l4AreaName", "l5AreaName"}) {
                row.put(key, detail.get(key));
            }
            row.put("houseBaseImgUrl", detail.getAsJsonArray("houseImgs").get(0).getAsString());
            rows.add(row);
        }
        return MineApi.page(r, rows);
    }
}
