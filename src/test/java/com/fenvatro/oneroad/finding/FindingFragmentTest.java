/*
 * Robolectric tests of FindingFragment inside a host activity, checked against what TestServer
 * answers. They cover the paged house list, the drop-down filters, keyword search in
 * SearchHouseActivity and the Baidu map mode. setUp loads the config synchronously before it
 * creates the fragment, so the config is in place when the fragment starts. The helpers reach into
 * DropDownMenu by child index: the tab row is child 0, and the panels sit in the last child of
 * child 1. Map markers are found through the "markerData" parcelable in their extra info. Loads
 * are asynchronous, so every check on data goes through waitFor.
 */
package com.fenvatro.oneroad.finding;

import android.Manifest;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.typeview.DoubleListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.entity.bean.HouseSearchResultBean;
import com.fenvatro.oneroad.entity.bean.MapHouseResultBean;
import com.fenvatro.oneroad.entity.bean.MapRegionResultBean;
import com.fenvatro.oneroad.finding.searchhouse.SearchHouseActivity;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.housedetail.household.HouseholdActivity;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.util.PreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.fenvatro.oneroad.TestServer.clickRow;
import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.layOut;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindingFragmentTest {

    private FindingFragment fragment;
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestServer.connect();
        // toBlocking().single() blocks until the config request has answered, so the fragment
        // never starts without it.
        HttpMethods.getInstance().loadConfig().toBlocking().single();
        fragment = FindingFragment.newInstance();
        host = TestServer.show(fragment);
    }

    @SuppressWarnings("unchecked")
    private List<HouseSearchResultBean.HouseListBean> rows() {
        // rows() reads the adapter's data list, not laid-out views, so counts work before the
        // RecyclerView has been measured.
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_finding);
        return ((BaseQuickAdapter<HouseSearchResultBean.HouseListBean>) list.getAdapter()).getData();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (HouseSearchResultBean.HouseListBean row : rows()) {
            names.add(row.houseName);
        }
        return names;
    }

    private static TextView tab(DropDownMenu menu, int position) {
        // Child 0 of the menu is the tab row, and position is the child index within it.
        return (TextView) ((LinearLayout) menu.getChildAt(0)).getChildAt(position);
    }

    private static View panel(DropDownMenu menu, int position) {
        FrameLayout container = (FrameLayout) menu.getChildAt(1);
        // The last child of the container holds one panel per tab, at the tab's position.
        return ((ViewGroup) container.getChildAt(container.getChildCount() - 1)).getChildAt(position);
    }

    /** Picks a row of a single-list tab of the drop-down menu. */
    private static void pick(DropDownMenu menu, int tab, int row) {
        tab(menu, tab).performClick();
        ListView list = (ListView) panel(menu, tab);
        // The tab is clicked first so its panel is open. performItemClick takes a null view, with
        // row as both position and id.
        list.performItemClick(null, row, row);
    }

    @Test
    public void houseListRefreshesAndLoadsTheNextPage() {
        // The first page gives 3 rows. Laying the list out lets the adapter reach its end and ask
        // for the next page, which adds one row, so the count goes from 3 to 4.
        waitFor(() -> rows().size() == 3);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_finding);
        layOut(list);
        waitFor(() -> rows().size() == 4);
        assertEquals("梅林文创园", rows().get(3).houseName);

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) host.findViewById(R.id.contentView);
        // The spinner is set by hand so the wait below can see loadData(true) turn it off. The
        // reload replaces the four rows with the first page's three.
        refresh.setRefreshing(true);
        fragment.loadData(true);
        waitFor(() -> !refresh.isRefreshing() && rows().size() == 3);
        // A reload replaces the data, so the list is laid out again before clickRow looks for a
        // view holder.
        layOut(list);
        clickRow(list, 0);
        assertEquals(HouseDetailActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filtersReloadTheListAndShowTheChoice() {
        waitFor(() -> rows().size() == 3);
        DropDownMenu menu = (DropDownMenu) host.findViewById(R.id.dropDownMenu);
        // Tab 1, row 1: row 0 is the "不限" entry, so row 1 is the first size choice, and the tab
        // title changes to its name.
        pick(menu, 1, 1);
        assertEquals("100m²以下", tab(menu, 1).getText().toString());
        waitFor(() -> rows().size() == 2);
        assertEquals("[科技园创意大厦, 蛇口海景中心]", names().toString());

        // Row 0 is "不限" again, so the tab gets back its plain title and the list gets back all
        // three rows.
        pick(menu, 1, 0);
        assertEquals("面积", tab(menu, 1).getText().toString());
        waitFor(() -> rows().size() == 3);

        tab(menu, 0).performClick();
        DoubleListView<?, ?> areas = (DoubleListView<?, ?>) panel(menu, 0);
        // Left row 1 is the first real district, since row 0 is "不限". The right list is read as
        // the panel's second child, and its row 2 is the second zone after that list's own "不限".
        areas.getLeftListView().performItemClick(null, 1, 1);
        ((ListView) areas.getChildAt(1)).performItemClick(null, 2, 2);
        assertEquals("蛇口", tab(menu, 0).getText().toString());
        waitFor(() -> rows().size() == 1);
        assertEquals("蛇口海景中心", rows().get(0).houseName);
    }

    @Test
    public void keywordSearchSuggestsListsAndKeepsHistory() {
        host.findViewById(R.id.tv_finding_search).performClick();
        SearchHouseActivity search = launchNext(host);
        EditText input = (EditText) search.findViewById(R.id.search_house_ed);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.contentView);
        // History shows as soon as the search screen opens, before anything is typed.
        waitFor(() -> search.findViewById(R.id.historyView).getVisibility() == View.VISIBLE);

        // Typing loads suggestions. There are two, and the first is a plain string equal to a
        // house name, not a house bean.
        input.setText("南山区");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2
                && "科技园创意大厦".equals(((BaseQuickAdapter<?>) results.getAdapter()).getData().get(0)));
        input.setText("科技");
        // The search action replaces the suggestions with HouseListBean results for "科技".
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ((BaseQuickAdapter<?>) results.getAdapter()).getData().get(0) instanceof HouseSearchResultBean.HouseListBean);
        // The suggestions for the text typed last come after the debounce and must not replace the results.
        long late = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > late);
        assertTrue(((BaseQuickAdapter<?>) results.getAdapter()).getData().get(0) instanceof HouseSearchResultBean.HouseListBean);
        assertEquals(1, results.getAdapter().getItemCount());
        layOut(results);
        clickRow(results, 0);
        assertEquals(HouseDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Emptying the text brings the history back, now holding the one searched keyword.
        input.setText("");
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_search_history);
        waitFor(() -> search.findViewById(R.id.historyView).getVisibility() == View.VISIBLE);
        assertEquals("[科技]", ((BaseQuickAdapter<?>) history.getAdapter()).getData().toString());
        // Adapter position 1 lies past the single history entry, so it is a row beyond the data.
        // Clicking its first child empties the whole history.
        layOut(history);
        ((ViewGroup) history.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        assertEquals(0, ((BaseQuickAdapter<?>) history.getAdapter()).getData().size());
    }

    /** Taps the map where a marker is drawn, a little above its anchor point. */
    private static void tap(MapView map, Marker marker) {
        // The projection maps the marker's LatLng to screen pixels. A DOWN and an UP at the same
        // point and time make one tap with no movement.
        Point point = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y - 5, 0));
    }

    /** The marker whose payload has that name, once the map shows it. */
    private static Marker marker(BaiduMap map, String name) {
        // A one-element array lets the lambda hand the marker out, since a lambda can only capture
        // effectively final locals.
        Marker[] found = new Marker[1];
        waitFor(() -> {
            for (Overlay overlay : map.getOverlays()) {
                // Overlays with no extra info, and payloads of any other type, give a null name
                // and never match.
                Object data = ((Marker) overlay).getExtraInfo() == null ? null : ((Marker) overlay).getExtraInfo().getParcelable("markerData");
                String markerName = data instanceof MapRegionResultBean.L4AreaMapResultBean
                        ? ((MapRegionResultBean.L4AreaMapResultBean) data).areaName
                        : data instanceof MapHouseResultBean.HouseMapResultBean ? ((MapHouseResultBean.HouseMapResultBean) data).houseName : null;
                if (name.equals(markerName)) {
                    found[0] = (Marker) overlay;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static List<String> markerNames(BaiduMap map) {
        List<String> names = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            // Overlays with no extra info are skipped, and any payload that is not a district
            // result is read as a house.
            if (((Marker) overlay).getExtraInfo() == null) {
                continue;
            }
            Object data = ((Marker) overlay).getExtraInfo().getParcelable("markerData");
            names.add(data instanceof MapRegionResultBean.L4AreaMapResultBean
                    ? ((MapRegionResultBean.L4AreaMapResultBean) data).areaName
                    : ((MapHouseResultBean.HouseMapResultBean) data).houseName);
        }
        return names;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void mapSearchZoomsFromDistrictsToHousesWithTheFilters() {
        // Location permission is granted before the switch, so map mode starts with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host.findViewById(R.id.tv_finding_switch).performClick();
        MapView mapView = (MapView) host.findViewById(R.id.mapView);
        BaiduMap map = mapView.getMap();
        // District markers come first, and marker() waits until each one is drawn.
        marker(map, "南山区");
        marker(map, "福田区");

        DropDownMenu menu = (DropDownMenu) host.findViewById(R.id.mapDropDownMenu);
        // Row 3 of the size tab is the "300m²以上" choice. Tapping a district then loads its zones
        // under that filter.
        pick(menu, 1, 3);
        assertEquals("300m²以上", tab(menu, 1).getText().toString());
        tap(mapView, marker(map, "南山区"));
        marker(map, "科技园");
        // zones without a house of 300 m² or more stay off the map
        assertTrue(!markerNames(map).contains("蛇口") && !markerNames(map).contains("梅林"));

        // Tapping a zone goes down one tier to house markers, still under the size filter.
        tap(mapView, marker(map, "科技园"));
        Marker house = marker(map, "科技园创意大厦");
        assertTrue(!markerNames(map).contains("蛇口海景中心"));
        // Tapping a house fills rv_map_listing with four rows and shows ll_household. Row 0 then
        // opens HouseholdActivity.
        tap(mapView, house);
        RecyclerView types = (RecyclerView) host.findViewById(R.id.rv_map_listing);
        waitFor(() -> types.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_household).getVisibility());
        assertEquals("元/m²/月", ((TextView) host.findViewById(R.id.tv_rentunit)).getText().toString());
        layOut(types);
        clickRow(types, 0);
        assertEquals(HouseholdActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void mapLoadsWhereItMovesAndRedrawsClearedHouses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The stored "location" is a latitude,longitude pair next to the point the map is moved to
        // later (22.5381, 114.0251). That makes the move after map_current a small shift within
        // the same spot.
        PreUtils.putString("location", "22.538,114.025");
        host.findViewById(R.id.tv_finding_switch).performClick();
        MapView mapView = (MapView) host.findViewById(R.id.mapView);
        BaiduMap map = mapView.getMap();
        tap(mapView, marker(map, "南山区"));
        marker(map, "科技园");

        // an area with a place of its own moves the zone map there and loads it
        DropDownMenu menu = (DropDownMenu) host.findViewById(R.id.mapDropDownMenu);
        // Left row 2 is the second real district, and right row 0 is its zone list's "不限" head, so
        // the whole district is picked.
        tab(menu, 0).performClick();
        DoubleListView<?, ?> areas = (DoubleListView<?, ?>) panel(menu, 0);
        areas.getLeftListView().performItemClick(null, 2, 2);
        ((ListView) areas.getChildAt(1)).performItemClick(null, 0, 0);
        tap(mapView, marker(map, "车公庙"));
        LatLng house = marker(map, "车公庙金融中心").getPosition();

        // the current place clears the houses; the next move draws them again
        host.findViewById(R.id.map_current).performClick();
        // The check runs straight after the click, before the looper is idled, so the houses are
        // already gone at once.
        assertTrue(!markerNames(map).contains("车公庙金融中心"));
        // Idling runs the work the button posted before the map is moved.
        shadowOf(getMainLooper()).idle();
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(22.5381, 114.0251)));
        marker(map, "车公庙金融中心");

        // a house load cut short by another move still leaves its houses to the next one
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(house, 14));
        marker(map, "车公庙");
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(house, 16));
        shadowOf(getMainLooper()).idle();
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(22.5381, 114.0251)));
        marker(map, "车公庙金融中心");

        // after a filter changed at the zone tier, the house tier shows none of the old houses
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(house, 14));
        // The filter is changed while zone markers show, and only then does the map zoom in to the
        // house tier.
        marker(map, "车公庙");
        pick(menu, 1, 1);
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(house, 16));
        // A fixed one-second wait is used instead of marker(), because the check is that the old
        // house never comes back.
        long late = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > late);
        assertTrue(!markerNames(map).contains("车公庙金融中心"));
    }
}
