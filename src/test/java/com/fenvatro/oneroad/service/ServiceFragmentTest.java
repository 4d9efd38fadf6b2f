/*
 * Drives the service screen's post-a-house and ask-for-a-house forms end to end under Robolectric
 * against a StubServer, tapping through pickers and the house list the way a user would. setUp
 * connects the server, logs the user out and shows a fresh ServiceFragment in a host activity, so
 * each test submits as a guest. The helpers type into fields, open a picker and tap a row, and
 * fill the guest name, phone and SMS code, taking the code from server.lastSmsCode. After a
 * successful submit the test reads the created post or delegation back through HttpMethods and
 * checks the stored fields.
 */
package com.fenvatro.oneroad.service;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.entity.bean.MyDelegationBean;
import com.fenvatro.oneroad.entity.bean.MyPostBean;
import com.fenvatro.oneroad.http.HttpMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.fenvatro.oneroad.TestServer.click;
import static com.fenvatro.oneroad.TestServer.clickRow;
import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    /**
     * Kept to read the SMS code for a phone in fillGuest.
     */
    private StubServer server;
    /**
     * The activity hosting the ServiceFragment; its entry views open the forms.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        server = TestServer.connect();
        // Without this, a user left logged in by an earlier test would change the guest flow and
        // the phone check at the end of postAHouse.
        UserManager.getInstance().logout();
        host = TestServer.show(ServiceFragment.newInstance());
    }

    /**
     * The id must name a TextView, or a subclass, in that activity, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens a picker from the form, waits for its list and taps a row. */
    private static void pick(Activity form, int field, int row) {
        click(form, field);
        Activity picker = launchNext(form);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_select);
        // Waits until the picker's list has an adapter, because a row can only be tapped once one
        // is set.
        waitFor(() -> list.getAdapter() != null);
        clickRow(list, row);
        // Choosing a row must close the picker and return to the form.
        assertTrue(picker.isFinishing());
    }

    private void fillGuest(Activity form, String phone) {
        type(form, R.id.user_name_et, "赵六");
        type(form, R.id.user_phone_et, phone);
        click(form, R.id.send_code_tv);
        // The disabled send-code view is taken as the sign that the code request went out, so the
        // code is read only after that.
        waitFor(() -> !form.findViewById(R.id.send_code_tv).isEnabled());
        type(form, R.id.input_code_et, server.lastSmsCode(phone));
    }

    /** Opens a form while the server cannot be reached, so its rent units never load. */
    private <T extends Activity> T openWithoutRentUnits(int entry) {
        // The server is unreachable only while the form opens, so its rent-unit load fails;
        // reconnecting afterwards lets the pickers and the house list load.
        TestServer.disconnect();
        click(host, entry);
        T form = launchNext(host);
        TestServer.connect();
        return form;
    }

    /** A rent entered while the units are missing is refused with a message, not a crash. */
    private static void submitRentWithoutUnit(Activity form) {
        // A rent value is entered so that the form has a rent needing a unit, and the toast
        // asserted below is the rent-unit message.
        type(form, R.id.house_rent_et, "60");
        type(form, R.id.user_name_et, "赵六");
        type(form, R.id.user_phone_et, "13900000022");
        type(form, R.id.input_code_et, "123456");
        click(form, R.id.request_house_tv);
        assertEquals("请选择租金单位", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        // lets ButterKnife take the next tap
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void rentWithoutLoadedUnitsIsRefused() {
        PostHouseActivity post = openWithoutRentUnits(R.id.tv_service_post);
        pick(post, R.id.house_area_tv, 0);
        click(post, R.id.house_name_tv);
        HouseListActivity names = launchNext(post);
        ViewGroup content = (ViewGroup) names.findViewById(R.id.house_list_content);
        waitFor(() -> content.getChildCount() > 0);
        // The house list's rows are in a RecyclerView that is the content's first child, present
        // only after the list loads.
        clickRow((RecyclerView) content.getChildAt(0), 0);
        submitRentWithoutUnit(post);
        // Closes the post form before the request form is opened from the host.
        post.finish();

        // The same refusal is checked on the request form, which also loads rent units as it
        // opens.
        RequestHouseActivity request = openWithoutRentUnits(R.id.tv_service_request);
        pick(request, R.id.house_type_tv, 0);
        pick(request, R.id.house_area_tv, 1);
        type(request, R.id.house_request_content_tv, "20个工位，近地铁");
        submitRentWithoutUnit(request);
    }

    @Test
    public void postAHouse() {
        click(host, R.id.tv_service_post);
        PostHouseActivity form = launchNext(host);
        // Submitting the empty form stops at the area check first.
        click(form, R.id.request_house_tv);
        assertEquals("请选择楼盘区域", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.house_area_tv, 0);
        // The chosen area is shown with its 区域： prefix; row 0 of the area picker is 南山区 here.
        assertEquals("区域：南山区", text(form, R.id.house_area_tv));
        click(form, R.id.house_name_tv);
        HouseListActivity names = launchNext(form);
        ViewGroup content = (ViewGroup) names.findViewById(R.id.house_list_content);
        waitFor(() -> content.getChildCount() > 0);
        // A query containing a space must still narrow the list to the one matching row, 蛇口海景中心.
        type(names, R.id.search_house_ed, "蛇 口");
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        assertEquals("蛇口海景中心", text(form, R.id.house_name_tv));
        click(form, R.id.house_name_tv);
        HouseListActivity again = launchNext(form);
        // Reopening the house list and pressing finish_bt must simply close it.
        click(again, R.id.finish_bt);
        assertTrue(again.isFinishing());
        pick(form, R.id.house_type_tv, 1);
        assertEquals("类型：创意园", text(form, R.id.house_type_tv));

        // The rent units arrive after the form opens, so the test waits until the unit view shows
        // text before tapping it.
        waitFor(() -> text(form, R.id.house_rent_unit_tv).length() > 0);
        click(form, R.id.house_rent_unit_tv);
        // The units appear in a popup window whose content is a LinearLayout with one child per
        // unit; child 1 is 元/月.
        LinearLayout units = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        units.getChildAt(1).performClick();
        assertEquals("元/月", text(form, R.id.house_rent_unit_tv));
        type(form, R.id.house_piece_et, "200");
        type(form, R.id.house_rent_et, "60");
        String phone = "13900000020";
        fillGuest(form, phone);
        click(form, R.id.request_house_tv);
        // Submitting is asynchronous; the form finishes once the post is accepted.
        waitFor(form::isFinishing);
        assertEquals("投放成功", ShadowToast.getTextOfLatestToast());
        // Submitting as a guest with the SMS code leaves that phone as the logged-in user.
        assertEquals(phone, UserManager.getInstance().userBean.phone);

        // Fetches this phone's posts from the server, unwraps them with HttpResultFunc and blocks
        // until the single result arrives.
        MyPostBean posts = HttpMethods.getInstance().mineService.getMyPostData(phone, 1, 10)
                .map(new HttpMethods.HttpResultFunc<>(MyPostBean.class)).toBlocking().single();
        // Each test uses its own phone number, so the first result is the post made just above.
        MyPostBean.ResultsBean post = posts.results.get(0);
        assertEquals("蛇口海景中心", post.houseName);
        assertEquals("创意园", post.houseType);
        assertEquals("南山区", post.areaName);
        // 60 is the rent typed into house_rent_et.
        assertEquals(60, post.price);
        assertEquals("元/月", post.rentUnitName);
    }

    @Test
    public void askForAHouse() {
        click(host, R.id.tv_service_request);
        RequestHouseActivity form = launchNext(host);
        // Unlike the post form, which checks the area first, the request form checks the type
        // first.
        click(form, R.id.request_house_tv);
        assertEquals("请选择楼盘类型", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.house_type_tv, 0);
        assertEquals("类型：写字楼", text(form, R.id.house_type_tv));
        pick(form, R.id.house_area_tv, 1);
        assertEquals("区域：福田区", text(form, R.id.house_area_tv));
        // With type and area chosen, the next refusal is for the empty request text.
        click(form, R.id.request_house_tv);
        assertEquals("请输入楼盘需求", ShadowToast.getTextOfLatestToast());
        type(form, R.id.house_request_content_tv, "20个工位，近地铁");
        type(form, R.id.house_piece_et, "150");
        String phone = "13900000021";
        fillGuest(form, phone);
        click(form, R.id.request_house_tv);
        waitFor(form::isFinishing);
        assertEquals("委托成功", ShadowToast.getTextOfLatestToast());

        MyDelegationBean delegations = HttpMethods.getInstance().mineService.getMyDelegationData(phone, 1, 10)
                .map(new HttpMethods.HttpResultFunc<>(MyDelegationBean.class)).toBlocking().single();
        MyDelegationBean.ResultsBean delegation = delegations.results.get(0);
        assertEquals("写字楼", delegation.houseType);
        assertEquals("福田区", delegation.l4AreaName);
        // The delegation comes back with 车公庙金融中心 in houseTypes although the form never asked for a
        // house name.
        assertEquals("车公庙金融中心", delegation.houseTypes.get(0).houseName);
    }
}
