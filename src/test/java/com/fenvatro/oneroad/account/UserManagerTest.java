/*
 * Checks UserManager's login round trip. updateUserBean marks the user logged in, saves the bean
 * under userInfo in preferences and posts one UserBean on the bus. logout clears the login, leaves
 * a saved bean with no id and posts a second event. The test registers itself on the bus and
 * counts the events.
 */
package com.fenvatro.oneroad.account;

import com.fenvatro.oneroad.entity.bean.UserBean;
import com.fenvatro.oneroad.otto.BusManager;
import com.fenvatro.oneroad.util.PreUtils;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * Filled by onUser with each UserBean posted while this test is registered.
     */
    private final List<UserBean> posted = new ArrayList<>();

    /**
     * Otto finds this method by its annotation and delivers events whose type matches the
     * parameter.
     */
    @Subscribe
    public void onUser(UserBean bean) {
        posted.add(bean);
    }

    @Test
    public void loginStateIsSavedPostedAndCleared() {
        UserManager manager = UserManager.getInstance();
        BusManager.getInstance().register(this);
        try {
            UserBean user = new UserBean();
            user.id = "42";
            user.phone = "13800000000";
            manager.updateUserBean(user);
            assertTrue(manager.hasLogin());
            assertEquals("13800000000", PreUtils.getObject("userInfo", UserBean.class).phone);
            // Exactly one event, so updateUserBean posts once.
            assertEquals(1, posted.size());

            manager.logout();
            assertFalse(manager.hasLogin());
            // getObject still returns a bean after logout, so the saved entry is replaced by one
            // without an id rather than removed.
            assertNull(PreUtils.getObject("userInfo", UserBean.class).id);
            assertEquals(2, posted.size());
        } finally {
            // Unregistering in finally keeps the bus from holding this instance after a failed
            // assertion.
            BusManager.getInstance().unRegister(this);
        }
    }
}
