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

    void register() {
        server.route("Apps/user/userLogin", this::login);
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
