/*
 * Exercises the account flows of the mine tab against the stub server: login, SMS registration,
 * logout and password change. setUp connects, logs out and shows the fragment in a host activity,
 * so every test starts from the logged-out header. The helpers click into the next screen and type
 * into its fields. Replies are asynchronous, so each step that waits on the network polls with
 * waitFor on a toast, popup, button label or finishing state. The tests rely on accounts the
 * server already knows with a fixed password.
 */
package com.fenvatro.oneroad.mine;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.account.login.LoginActivity;
import com.fenvatro.oneroad.account.register.RegisterActivity;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.http.okhttp.OkHttpManager;
import com.fenvatro.oneroad.http.service.PostHouseService;
import com.fenvatro.oneroad.mine.setting.ModifyPwdActivity;
import com.fenvatro.oneroad.util.PreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import stubserver.StubServer;

import static com.fenvatro.oneroad.TestServer.click;
import static com.fenvatro.oneroad.TestServer.launchNext;
import static com.fenvatro.oneroad.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentAccountTest {

    /**
     * Stub server from connect; its lastSmsCode hands the test the code the app asked it to send.
     */
    private StubServer server;
    private FragmentActivity host;
    private TextView header;

    @Before
    public void setUp() {
        server = TestServer.connect();
        UserManager.getInstance().logout();
        host = TestServer.show(MineFragment.newInstance());
        header = (TextView) host.findViewById(R.id.tv_mine_user);
        assertEquals("登录/注册", header.getText().toString());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String popup() {
        // Robolectric records the popup windows the app shows. The register screen's check
        // messages are read from the latest one, whose content view is cast to a TextView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView()).getText().toString();
    }

    private LoginActivity openLogin() {
        header.performClick();
        return launchNext(host);
    }

    private LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.tv_login_submit);
        return login;
    }

    private void logIn(String phone, String password) {
        LoginActivity login = submitLogin(phone, password);
        // A login counts as successful once the login screen finishes.
        waitFor(login::isFinishing);
    }

    /** Gets an SMS code for the phone and passes the register screen's first page with it. */
    private void verify(RegisterActivity register, String phone) {
        // The code already on record is kept so the wait below passes only for a newly sent one.
        // The same phone may already have a code, as after postAsGuest.
        String before = server.lastSmsCode(phone);
        type(register, R.id.et_register_account, phone);
        click(register, R.id.tv_register_getsecuritycode);
        waitFor(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
        type(register, R.id.et_register_securitycode, server.lastSmsCode(phone));
        click(register, R.id.tv_register_register);
        TextView submit = (TextView) register.findViewById(R.id.tv_register_register);
        // The first page counts as passed once the register button's label switches to the submit
        // text of the second page.
        waitFor(() -> "提交".contentEquals(submit.getText()));
    }

    /** Posts a house as a guest, as the post form does; the server makes the phone's account then. */
    private void postAsGuest(String phone) {
        PostHouseService posts = HttpMethods.getInstance().postHouseService;
        // A code is requested first, so the form carries the one the server has just recorded for
        // this phone.
        posts.getCodeSendSms(phone).toBlocking().single();
        Map<String, String> form = new HashMap<>();
        form.put("phoneNumber", phone);
        form.put("verificationCode", server.lastSmsCode(phone));
        form.put("customerName", "钱八");
        form.put("houseName", "蛇口海景中心");
        posts.postAppsEntrusFind(form).toBlocking().single();
    }

    @Test
    public void registerWithSmsCode() {
        String phone = "13900000010";
        postAsGuest(phone);
        header.performClick();
        // The login screen is built through a controller rather than launchNext so it can be
        // stopped now and restarted later. The restart checks that it finished after the
        // registration it led to.
        ActivityController<LoginActivity> loginScreen =
                Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        LoginActivity login = loginScreen.get();
        click(login, R.id.tv_login_register);
        RegisterActivity register = launchNext(login);
        // Pausing and stopping the login screen mirrors it going to the background behind the
        // register screen.
        loginScreen.pause().stop();

        // A ten-digit number is refused locally with a toast, and a five-digit code with a popup,
        // before any valid request is made.
        type(register, R.id.et_register_account, "1390000010");
        click(register, R.id.tv_register_getsecuritycode);
        assertEquals("手机号码长度错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_securitycode, "12345");
        click(register, R.id.tv_register_register);
        assertEquals("验证码长度不对", popup());
        verify(register, phone);

        type(register, R.id.et_register_psw, "1234567");
        type(register, R.id.et_register_name, "王五");
        click(register, R.id.tv_register_register);
        assertEquals("密码长度必须是 8-20 位", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_psw, "abcdefgh");
        type(register, R.id.et_register_pswagain, "abcdefgx");
        click(register, R.id.tv_register_register);
        assertEquals("两次输入的密码不一致", popup());
        type(register, R.id.et_register_pswagain, "abcdefgh");
        click(register, R.id.tv_register_register);
        waitFor(register::isFinishing);

        assertTrue(UserManager.getInstance().hasLogin());
        assertEquals("王五\n" + phone, header.getText().toString());
        // Bringing the login screen back to the front checks that it was finished once registering
        // logged the user in.
        loginScreen.restart().start().resume();
        assertTrue(login.isFinishing());

        // The guest post made before registering must appear as the new account's single post.
        click(host, R.id.tv_mine_post);
        RecyclerView posts = (RecyclerView) launchNext(host).findViewById(R.id.rv_book_order);
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
    }

    @Test
    public void registeringAKnownPhoneIsRefusedAndKeepsThatAccount() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_register);
        RegisterActivity register = launchNext(login);
        String phone = "13800000000";
        verify(register, phone);
        type(register, R.id.et_register_psw, "abcdefgh");
        type(register, R.id.et_register_pswagain, "abcdefgh");
        type(register, R.id.et_register_name, "冒名");
        click(register, R.id.tv_register_register);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        // Logging in with the known password still shows the original name, so the refused
        // registration did not overwrite the account.
        logIn(phone, "12345678");
        assertEquals("张三\n13800000000", header.getText().toString());
    }

    @Test
    public void logInShowsTheServersRefusals() {
        LoginActivity login = submitLogin("13800000000", "wrongpassword");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the phone changes and the wrong password stays, so this second refusal must be
        // about the unknown user.
        type(login, R.id.et_login_phone, "13911111111");
        click(login, R.id.tv_login_submit);
        waitFor(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_phone, "13800000000");
        type(login, R.id.et_login_password, "12345678");
        click(login, R.id.tv_login_submit);
        waitFor(login::isFinishing);
        assertEquals("张三\n13800000000", header.getText().toString());
    }

    @Test
    public void logOutClearsHeaderCookiesAndSavedUser() {
        logIn("13800000000", "12345678");
        HttpUrl url = HttpUrl.parse(server.baseUrl());
        // A logged-in session leaves cookies for the server's URL in the shared OkHttp cookie jar,
        // and logout must empty them.
        assertFalse(OkHttpManager.getInstance().cookieJar().loadForRequest(url).isEmpty());

        click(host, R.id.tv_mine_logout);
        assertEquals("登录/注册", header.getText().toString());
        assertTrue(OkHttpManager.getInstance().cookieJar().loadForRequest(url).isEmpty());
        // After logout, the saved user is read back as a bean with a null id rather than as null.
        assertNull(PreUtils.getObject("userInfo", UserBean.class).id);
    }

    @Test
    public void changePasswordIsCheckedByTheServer() {
        // This test uses its own account because it changes that account's password on the server.
        logIn("13800000001", "12345678");
        click(host, R.id.tv_mine_modify_pwd);
        ModifyPwdActivity modify = launchNext(host);
        type(modify, R.id.user_old_pwd_et, "12345678");
        type(modify, R.id.user_new_pwd_et, "newpass99");
        type(modify, R.id.user_input_verify_pwd_et, "newpass98");
        click(modify, R.id.tv_modify_pwd);
        // Mismatched new passwords are caught locally with a toast, before the server is asked.
        assertEquals("两次输入的密码不一致，请重输", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.user_old_pwd_et, "notmypassword");
        type(modify, R.id.user_input_verify_pwd_et, "newpass99");
        click(modify, R.id.tv_modify_pwd);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(modify, R.id.user_old_pwd_et, "12345678");
        click(modify, R.id.tv_modify_pwd);
        waitFor(modify::isFinishing);

        click(host, R.id.tv_mine_logout);
        // After logout the old password is refused and the new one logs in, which shows the change
        // reached the server.
        LoginActivity login = submitLogin("13800000001", "12345678");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_login_password, "newpass99");
        click(login, R.id.tv_login_submit);
        waitFor(login::isFinishing);
    }
}
