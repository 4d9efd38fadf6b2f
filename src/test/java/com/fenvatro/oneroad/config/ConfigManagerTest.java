/*
 * Checks how ConfigManager turns a SearchParamInfo, parsed from JSON with the app's Gson, into the
 * search menus that getRepackedSearchParamInfo returns. It makes one list per search list present
 * in the JSON, and each list starts with an entry named "不限" whose value is null. The withParams
 * helper re-inits the ConfigManager singleton before it sets the parameters, so no test sees
 * another test's config. Both tests read the menus a second time to check that a repeated read
 * does not add the head entry again.
 */
package com.fenvatro.oneroad.config;

import com.fenvatro.oneroad.entity.DoubleDropDownSearchParamInfo;
import com.fenvatro.oneroad.entity.DropDownSearchParamInfo;
import com.fenvatro.oneroad.entity.bean.ConfigBean;
import com.fenvatro.oneroad.entity.bean.SearchParamInfo;
import com.fenvatro.oneroad.http.GsonManager;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ConfigManagerTest {

    private static ConfigManager withParams(String json) {
        // init with a fresh ConfigBean replaces whatever an earlier test left, and
        // setSearchParamInfo must come after it so it lands on the new instance.
        ConfigManager.init(new ConfigBean());
        // The JSON in these tests uses unquoted keys and single quotes, so the parser behind
        // GsonManager has to accept lenient JSON.
        ConfigManager.getInstance().setSearchParamInfo(GsonManager.getGson().fromJson(json, SearchParamInfo.class));
        return ConfigManager.getInstance();
    }

    @Test
    public void repackedListsStartWithAnyAndKeepTheirKeys() {
        ConfigManager config = withParams("{areaList:[{areaCode:'440305',areaName:'南山区',"
                + "l5AreaList:[{areaCode:'44030501',areaName:'科技园'}]}],"
                + "dimSizeList:[{sizeCode:'S1',sizeName:'0-100m²'}],"
                + "dimPriceList:[{priceCode:'P1',priceName:'0-50元'}]}");
        // Three lists go in and three menus come out, in the order area, size, price.
        List<List<DropDownSearchParamInfo>> menus = config.getRepackedSearchParamInfo();
        assertEquals(3, menus.size());

        // Index 1 is the first real entry because index 0 is the added "不限". Area entries are the
        // double kind, and their childData holds the l5 list with its own "不限" at index 0.
        DoubleDropDownSearchParamInfo area = (DoubleDropDownSearchParamInfo) menus.get(0).get(1);
        assertEquals("不限", menus.get(0).get(0).name);
        assertNull(menus.get(0).get(0).value);
        assertEquals("l4AreaCode", area.key);
        assertEquals("440305", area.value);
        assertEquals("不限", area.childData.get(0).name);
        assertEquals("l5AreaCode", area.childData.get(1).key);
        assertEquals("44030501", area.childData.get(1).value);

        assertEquals("sizeCode", menus.get(1).get(1).key);
        assertEquals("priceCode", menus.get(2).get(1).key);
        assertEquals("不限", menus.get(2).get(0).name);

        // a second read does not add another "不限"
        assertEquals(2, config.getRepackedSearchParamInfo().get(2).size());
    }

    @Test
    public void missingListShiftsLaterMenusLeft() {
        ConfigManager config = withParams("{dimPriceList:[{priceCode:'P1',priceName:'0-50元'}],"
                + "dimdecorationList:[{decorationCode:'D1',decorationName:'精装'}]}");
        List<List<DropDownSearchParamInfo>> menus = config.getRepackedSearchParamInfo();
        // Only the price and decoration lists are given, so they take menu slots 0 and 1 and no
        // slot stays empty for the missing area or size lists.
        assertEquals(2, menus.size());
        assertEquals("priceCode", menus.get(0).get(1).key);
        assertEquals("decorationCode", menus.get(1).get(1).key);
        // without an area list a second read still adds no other "不限"
        assertEquals(2, config.getRepackedSearchParamInfo().get(0).size());
    }
}
