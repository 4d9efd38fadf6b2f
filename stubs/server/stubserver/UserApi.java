/*
 * Part of the stub server: accounts and log-in. Passwords arrive and are kept as the app's MD5
 * hex digest.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class UserApi {

    private final StubServer server;
    private final Store store;

    UserApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static final String REGISTER = "register";

    void register() {
        server.route("Apps/user/userLogin", this::login);
        server.route("Apps/user/loginSendSms", r -> {
            store.sendCode(REGISTER, r.get("phone"));
            return ok(null, "验证码已发送");
        });
        server.route("Apps/user/checkVerification", this::checkVerification);
        server.route("Apps/user/userSubmit", this::submit);
        server.route("Apps/user/passwordChange", this::changePassword);
    }

    private Object checkVerification(StubServer.Request r) {
        if (!store.checkCode(REGISTER, r.get("phone"), r.get("verificationCode"))) {
            return fail(500, "验证码错误");
        }
        store.verified.add(r.get("phone"));
        return ok(null, "验证成功");
    }

    /** Registers a new phone that passed checkVerification; answers the list of one user. */
    private Object submit(StubServer.Request r) {
        String phone = r.get("phone");
        if (!store.verified.remove(phone)) {
            return fail(500, "请先验证手机号");
        }
        Store.User user = store.userFor(phone, r.get("realName"));
        if (user.registered) {
            return fail(500, "该手机号已注册");
        }
        user.registered = true;
        user.realName = r.get("realName");
        user.password = r.get("password");
        server.login(r, phone);
        return ok(java.util.Collections.singletonList(user), "注册成功");
    }

    private Object changePassword(StubServer.Request r) {
        Store.User user = store.users.get(r.get("phone"));
        if (user == null) {
            return fail(100, "用户不存在");
        }
        if (!user.password.equals(r.get("password"))) {
            return fail(500, "原密码错误");
        }
        user.password = r.get("passwordNew");
        return ok(null, "密码修改成功");
    }

    private Object login(StubServer.Request r) {
        Store.User user = store.users.get(r.get("phone"));
        if (user == null) {
            return fail(100, "用户不存在");
        }
        if (!user.password.equals(r.get("password"))) {
            return fail(101, "密码错误");
        }
        server.login(r, user.phone);
        return ok(user, "登录成功");
    }
}
