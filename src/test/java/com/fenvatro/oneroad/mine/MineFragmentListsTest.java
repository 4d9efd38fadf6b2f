/*
 * Covers the list screens reached from the mine tab: bookings, delegations, posts, follows and
 * evaluations. Each list is filled through the app's own HTTP services before its screen opens.
 * setUp logs in a known account and shows the fragment. openList clicks a row, launches the
 * started screen, waits for adapter data and lays the list out so rows can be found. The tests
 * check row text, cancel actions, reloading, the second page loaded past ten items, and that
 * binding a row again gives the same result as the first bind.
 */
package com.fenvatro.oneroad.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.bean.EvaluatedOrderInfoBean;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.housedetail.household.HouseholdActivity;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.mine.evaluate.EvaluateActivity;
import com.fenvatro.oneroad.mine.evaluate.evaluatedorder.EvaluatedOrderActivity;
import com.fenvatro.oneroad.mine.evaluate.evaluatedorder.MyEvaluatedOrderInfo;
import com.fenvatro.oneroad.mine.evaluate.unevaluateorder.UnEvaluateOrderActivity;
import com.fenvatro.oneroad.mine.mybook.MyBookActivity;
import com.fenvatro.oneroad.view.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.fenvatro.oneroad.TestServer.click;
import static com.fenvatro.oneroad.TestServer.clickRow;
import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.layOut;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentListsTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        TestServer.connect();
        TestServer.logIn("13800000000", "12345678");
        host = TestServer.show(MineFragment.newInstance());
    }

    /** Opens a list from its row on the mine tab and waits for the first page. */
    private RecyclerView openList(int row) {
        click(host, row);
        Activity list = launchNext(host);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_book_order);
        // The empty view counts as an item, so the wait is for the rows themselves.
        waitFor(() -> !((BaseQuickAdapter<?>) rows.getAdapter()).getData().isEmpty());
        // Laying out after the data arrives gives findViewHolderForAdapterPosition holders to
        // return.
        layOut(rows);
        return rows;
    }

    private static TextView view(RecyclerView rows, int position, int id) {
        // The row must be laid out, or the holder lookup returns null and the cast fails.
        return (TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The first label of a follows row: its floor. */
    private static String tag(RecyclerView rows, int position) {
        ViewGroup labels = (ViewGroup) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.flowlayout_mine_label);
        return ((TextView) labels.getChildAt(0)).getText().toString();
    }

    /** Height of the first row's matched houses once its view is bound again, as scrolling does. */
    private static int matchesHeightBoundAgain(RecyclerView rows) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        // Row 0 must be of view type 1, the kind that carries the matched-houses list.
        assertEquals(1, row.getItemViewType());
        // Binding the same holder again imitates a recycled view. Anything a bind adds without
        // clearing would pile up and change the height.
        rows.getAdapter().bindViewHolder(row, 0);
        RecyclerView matches = (RecyclerView) row.itemView.findViewById(R.id.rv_delegation_match);
        // The width is fixed at exactly 1000 and the height is left unspecified, so the measured
        // height is what the content needs.
        matches.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), 0);
        return matches.getMeasuredHeight();
    }

    private static void book(long houseId) {
        Map<String, String> form = new HashMap<>();
        form.put("subscribeTime", "2027-01-05 10:30:00");
        form.put("houseId", String.valueOf(houseId));
        form.put("houseTypeId", "0");
        form.put("customerName", "张三");
        form.put("phoneNumber", "13800000000");
        // The call blocks, so the booking exists before the list is opened.
        HttpMethods.getInstance().bookHouseService.bookHouse(form)
                .map(new HttpMethods.HttpResultFunc<>(UserBean.class)).toBlocking().single();
    }

    @Test
    public void myBookingsCancelRefreshAndSecondPage() {
        // Ten bookings of house 4 and one of house 2 make eleven, one more than the first page is
        // expected to hold, so a second page must load.
        for (int i = 0; i < 10; i++) {
            book(4);
        }
        book(2);
        RecyclerView rows = openList(R.id.tv_mine_book);
        assertEquals("蛇口海景中心", view(rows, 0, R.id.tv_delegation_housename).getText().toString());
        // a match row bound again keeps its dividers, and without a price shows none
        int height = matchesHeightBoundAgain(rows);
        // The second bind must measure the same as the first; a different height would mean each
        // bind adds to the matches list.
        assertEquals(height, matchesHeightBoundAgain(rows));
        MyDelegationBean.ResultsBean booking = (MyDelegationBean.ResultsBean) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0);
        // Setting a price and then zero on the bound bean, with a rebind after each, runs both
        // price branches. The final zero leaves the price text empty.
        booking.price = 85;
        matchesHeightBoundAgain(rows);
        booking.price = 0;
        matchesHeightBoundAgain(rows);
        assertEquals("", view(rows, 0, R.id.tv_price).getText().toString());

        TextView action = view(rows, 0, R.id.tv_delegation_action);
        assertEquals("取消预约", action.getText().toString());
        action.performClick();
        // The label changes only when the cancel request answers, so the test polls instead of
        // asserting at once.
        waitFor(() -> "已取消".contentEquals(view(rows, 0, R.id.tv_delegation_action).getText()));

        // a pull reloads page one, and the server keeps the cancellation
        MyBookActivity list = (MyBookActivity) rows.getContext();
        list.loadData(true);
        // The wait checks the reloaded first item's own fields, since the row on screen could
        // still show the state from before the reload.
        waitFor(() -> {
            MyDelegationBean.ResultsBean first = (MyDelegationBean.ResultsBean)
                    ((BaseQuickAdapter) rows.getAdapter()).getData().get(0);
            return "预约中".equals(first.orderType) && first.statusIs == 1;
        });
        layOut(rows);
        assertEquals("已取消", view(rows, 0, R.id.tv_delegation_action).getText().toString());

        // the loading row past the first page asks for page two: more bookings, still with matches
        waitFor(() -> {
            // Laying out inside the poll keeps the end row bound while the reply is awaited, so
            // the next page keeps being asked for until more than ten items are held.
            layOut(rows);
            return ((BaseQuickAdapter) rows.getAdapter()).getData().size() > 10;
        });
        layOut(rows);
        int last = ((BaseQuickAdapter) rows.getAdapter()).getData().size() - 1;
        // Scrolling to the last item and laying out again brings its holder into the list so it
        // can be read.
        rows.scrollToPosition(last);
        layOut(rows);
        assertEquals("科技园创意大厦", view(rows, last, R.id.tv_delegation_housename).getText().toString());
    }

    @Test
    public void myDelegationsCancelAndSecondPage() {
        Map<String, String> form = new HashMap<>();
        form.put("l4AreaName", "福田区");
        form.put("l4AreaCode", "440304");
        form.put("htypeName", "创意园");
        form.put("htypeCode", "PARK");
        form.put("leasingDemand", "园区办公");
        form.put("customerName", "张三");
        form.put("phoneNumber", "13800000000");
        // Eleven delegations, one past the first page, force a second page.
        for (int i = 0; i < 11; i++) {
            HttpMethods.getInstance().requestHouseService.postAppsEntrusFind(form)
                    .map(new HttpMethods.HttpResultFunc<>(UserBean.class)).toBlocking().single();
        }

        RecyclerView rows = openList(R.id.tv_mine_delegation);
        assertEquals("梅林文创园", view(rows, 0, R.id.tv_delegation_housename).getText().toString());
        assertEquals(matchesHeightBoundAgain(rows), matchesHeightBoundAgain(rows));
        // the second page's delegations show their matched houses too
        waitFor(() -> {
            layOut(rows);
            return ((BaseQuickAdapter) rows.getAdapter()).getData().size() > 10;
        });
        // The last item, which comes from page two, must also be a matched-houses row of type 1.
        assertEquals(1, rows.getAdapter().getItemViewType(((BaseQuickAdapter) rows.getAdapter()).getData().size() - 1));
        view(rows, 0, R.id.tv_delegation_action).performClick();
        waitFor(() -> "已取消".contentEquals(view(rows, 0, R.id.tv_delegation_action).getText()));
    }

    /**
     * Posts a house for the logged-in phone and blocks on the reply, so the post is listed when
     * the screen opens.
     */
    private static void post(String areaName, String areaCode, String houseName) {
        Map<String, String> form = new HashMap<>();
        form.put("l4AreaName", areaName);
        form.put("l4AreaCode", areaCode);
        form.put("houseName", houseName);
        form.put("customerName", "张三");
        form.put("phoneNumber", "13800000000");
        HttpMethods.getInstance().postHouseService.postAppsEntrusFind(form)
                .map(new HttpMethods.HttpResultFunc<>(UserBean.class)).toBlocking().single();
    }

    @Test
    public void myPostsOpenAndCancel() {
        post("南山区", "440305", "科技园创意大厦");
        post("罗湖区", "440303", "东门商务楼");

        RecyclerView rows = openList(R.id.tv_mine_post);
        // a post of a building the server knows opens that house
        clickRow(rows, 1);
        Intent detail = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        assertEquals(1L, detail.getLongExtra(HouseDetailActivity.HOUSE_ID, 0));
        assertEquals("东门商务楼", view(rows, 0, R.id.book_house_name_tv).getText().toString());
        TextView action = view(rows, 0, R.id.tv_delegation_action);
        assertEquals("取消投放", action.getText().toString());
        action.performClick();
        waitFor(() -> "已取消".contentEquals(view(rows, 0, R.id.tv_delegation_action).getText()));
    }

    @Test
    public void myFollowsRemoveAndOpen() {
        String phone = "13800000000";
        // Two follows: house 3 with type 0, and house 1 with type 102. The list below expects the
        // type-102 follow first, with a house code and a floor out of total. It expects the type-0
        // follow second, with a building code and only a floor count.
        HttpMethods.getInstance().collectService.collect(phone, 3, 0)
                .map(new HttpMethods.HttpResultFunc<>(CommonResult.class)).toBlocking().single();
        HttpMethods.getInstance().collectService.collect(phone, 1, 102)
                .map(new HttpMethods.HttpResultFunc<>(CommonResult.class)).toBlocking().single();

        RecyclerView rows = openList(R.id.tv_mine_collect);
        Activity list = (Activity) rows.getContext();
        // Exactly two items; the list must not count an extra empty or loading row here.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("科技园创意大厦", view(rows, 0, R.id.book_house_name_tv).getText().toString());
        assertEquals("房源编码：A-1502", view(rows, 0, R.id.tv_delegation_ordersn).getText().toString());
        assertEquals("15/30层", tag(rows, 0));
        assertEquals("楼盘编码：SZ-FT-003", view(rows, 1, R.id.tv_delegation_ordersn).getText().toString());
        assertEquals("40层", tag(rows, 1));
        // The house-type row opens the house-type screen, and the building row opens the house
        // detail screen.
        clickRow(rows, 0);
        assertTrue(launchNext(list) instanceof HouseholdActivity);
        clickRow(rows, 1);
        assertTrue(launchNext(list) instanceof HouseDetailActivity);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_collect).performClick();
        // The count drops only after the server confirms the delete; the remaining row then shows
        // the followed building's name.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        assertEquals("车公庙金融中心", view(rows, 0, R.id.book_house_name_tv).getText().toString());
    }

    @Test
    public void evaluateAnOrder() {
        click(host, R.id.tv_mine_evaluate);
        EvaluateActivity evaluations = launchNext(host);
        RecyclerView orders = (RecyclerView) evaluations.findViewById(R.id.rv_evaluate);
        // The adapter is set only after the reply, so null is checked before counting; three
        // orders are expected at the start.
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 3);
        layOut(orders);
        TextView button = (TextView) orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.evaluate_button);
        assertEquals("待评价", button.getText().toString());
        assertEquals("预约看房", view(orders, 0, R.id.order_type).getText().toString());
        button.performClick();

        UnEvaluateOrderActivity rate = launchNext(evaluations);
        RecyclerView houses = (RecyclerView) rate.findViewById(R.id.rv_evaluate_houses);
        waitFor(() -> houses.getAdapter() != null);
        layOut(houses);
        android.view.View house = houses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("房源1：", ((TextView) house.findViewById(R.id.tv_house_number)).getText().toString());
        ((RatingBar) house.findViewById(R.id.work_env_point)).getChildAt(3).performClick();
        ((RatingBar) house.findViewById(R.id.around_env_point)).getChildAt(4).performClick();
        ((EditText) house.findViewById(R.id.et_evaluate_content)).setText("采光很好");
        ((RatingBar) rate.findViewById(R.id.serve_point1)).getChildAt(2).performClick();
        ((EditText) rate.findViewById(R.id.et_serve_content)).setText("顾问很专业");
        rate.findViewById(R.id.tv_evaluate_submit).performClick();
        // The rating screen finishes once the server accepts the evaluation.
        waitFor(rate::isFinishing);

        // After rating, the list drops from three orders to two, and the done tab holds just the
        // one rated order.
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        click(evaluations, R.id.tv_evaluate_done);
        waitFor(() -> orders.getAdapter().getItemCount() == 1);
        layOut(orders);
        TextView done = (TextView) orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.evaluate_button);
        assertEquals("已评价", done.getText().toString());
        done.performClick();

        EvaluatedOrderActivity evaluated = launchNext(evaluations);
        RecyclerView rated = (RecyclerView) evaluated.findViewById(R.id.rv_evaluate_houses);
        waitFor(() -> rated.getAdapter() != null);
        layOut(rated);
        android.view.View row = rated.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("房源1：", ((TextView) row.findViewById(R.id.tv_house_number)).getText().toString());
        // getCount reads back each stored score, matching the stars clicked earlier.
        assertEquals(4, ((RatingBar) row.findViewById(R.id.work_env_point)).getCount());
        assertEquals(5, ((RatingBar) row.findViewById(R.id.around_env_point)).getCount());
        assertEquals("采光很好", ((TextView) row.findViewById(R.id.et_evaluate_content)).getText().toString());
        // the row's view bound first to a house without an evaluation, then again to this one
        MyEvaluatedOrderInfo house1 = (MyEvaluatedOrderInfo) ((BaseQuickAdapter) rated.getAdapter()).getData().get(0);
        EvaluatedOrderInfoBean.HouseEvaluateVoBean evaluation = house1.houseEvaluated;
        house1.houseEvaluated = null;
        RecyclerView.ViewHolder holder = rated.findViewHolderForAdapterPosition(0);
        rated.getAdapter().bindViewHolder(holder, 0);
        house1.houseEvaluated = evaluation;
        rated.getAdapter().bindViewHolder(holder, 0);
        // ll_rating must be visible after the second bind, so a bind that hides it for a missing
        // evaluation has to restore it.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.ll_rating).getVisibility());
        assertEquals(3, ((RatingBar) evaluated.findViewById(R.id.serve_point1)).getCount());
        // On the evaluated screen the service rating shows its score but is disabled.
        assertFalse(evaluated.findViewById(R.id.serve_point1).isEnabled());
    }
}
