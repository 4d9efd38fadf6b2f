/*
 * Drives a logged-out guest's booking against the stub server. The flow opens a house's detail,
 * taps booking, fills name and phone, and requests an SMS code whose value is read back from the
 * server. One test books with the right code and checks the result, the toast, the login as that
 * phone, and the detail page's pending state. The other test sends a wrong code and then an empty
 * name, and checks both refusals.
 */
package com.fenvatro.oneroad.activity;

import android.app.Activity;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.housedetail.HouseDetailActivity;
import com.fenvatro.oneroad.housedetail.HouseDetailActivityTest;
import com.fenvatro.oneroad.view.MyWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookHouseActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.connect();
        // Logging out makes the booking run as a guest and lets the hasLogin checks start from
        // false.
        UserManager.getInstance().logout();
    }

    /** Opens booking from a house's detail and fills the guest form up to the SMS code. */
    private BookHouseActivity openBooking(long houseId, String phone) {
        HouseDetailActivity detail = HouseDetailActivityTest.openHouse(houseId);
        // The tap records the started intent, which launchNext then builds into the booking
        // activity.
        detail.findViewById(R.id.book_house_tv).performClick();
        BookHouseActivity activity = launchNext(detail);
        activity.userNameEt.setText("李四");
        activity.userPhoneEt.setText(phone);
        activity.codeTv.performClick();
        // First waits for the server to have issued a code for the phone, then for the code button
        // to be disabled after sending.
        waitFor(() -> server.lastSmsCode(phone) != null);
        waitFor(() -> !activity.codeTv.isEnabled());
        return activity;
    }

    /** Confirms the picker as it opens; gives the hour and minute its wheels highlight. */
    private static String pickTime(BookHouseActivity activity) {
        activity.bookTimeTv.performClick();
        // Idling lets the time picker dialog show before it is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        MyWheelView hours = (MyWheelView) picker.findViewById(R.id.dialog_hour);
        MyWheelView minutes = (MyWheelView) picker.findViewById(R.id.dialog_minute);
        // mOffset is the index of the highlighted child in each wheel, so hour "10" and minute
        // "30" give "10:30".
        String highlighted = ((TextView) hours.getChildAt(hours.mOffset)).getText() + ":"
                + ((TextView) minutes.getChildAt(minutes.mOffset)).getText();
        // Confirms without scrolling, so the booking should take the highlighted time.
        picker.findViewById(R.id.datw_dialog_select).performClick();
        return highlighted;
    }

    @Test
    public void guestBookingWithTheServersCodeIsStored() {
        String phone = "13900000001";
        BookHouseActivity activity = openBooking(3, phone);
        activity.inputCodeEt.setText(server.lastSmsCode(phone));
        activity.findViewById(R.id.request_house_tv).performClick();
        // Checked right after the tap with no wait: submitting without a time is refused at once,
        // before any request.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        String highlighted = pickTime(activity);
        // The chosen time follows a space at the end of the field's text.
        assertTrue(activity.bookTimeTv.getText().toString().endsWith(" " + highlighted));
        activity.findViewById(R.id.request_house_tv).performClick();
        // Waits because the booking is answered through the server, and the activity finishes only
        // on success.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // Booking as a guest with a valid code leaves the app logged in as that phone.
        assertTrue(UserManager.getInstance().hasLogin());
        assertEquals(phone, UserManager.getInstance().userBean.phone);

        // Reopening house 3 shows the label as pending and disabled, so the server keeps the
        // booking.
        HouseDetailActivity again = HouseDetailActivityTest.openHouse(3);
        assertEquals("预约受理中", ((TextView) again.findViewById(R.id.book_house_tv)).getText().toString());
        assertFalse(again.findViewById(R.id.book_house_tv).isEnabled());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        BookHouseActivity activity = openBooking(1, "13900000002");
        pickTime(activity);
        // Picks a code that cannot match the server's: "000000", unless that was the code sent,
        // then "111111".
        activity.inputCodeEt.setText("000000".equals(server.lastSmsCode("13900000002")) ? "111111" : "000000");
        activity.findViewById(R.id.request_house_tv).performClick();
        // Waits because this refusal comes back from the server.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().hasLogin());

        // An empty name is refused locally with an immediate toast, so no wait is needed.
        activity.userNameEt.setText("");
        activity.findViewById(R.id.request_house_tv).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    }
}
