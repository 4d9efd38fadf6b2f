/*
 * Fetches the base-URL setting through the app's HTTP service from the stub server. It checks that
 * the phone is passed through and that the image URL is built on the server's own base URL.
 */
package com.fenvatro.oneroad.http;

import com.fenvatro.oneroad.TestServer;
import com.fenvatro.oneroad.entity.bean.BaseNetUrlBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {

    @Test
    public void baseUrlSettingPointsTheAppAtTheServer() {
        StubServer server = TestServer.connect();
        BaseNetUrlBean bean = HttpMethods.getInstance().baseNetUrlService.getBaseNetUrl()
                .map(new HttpMethods.HttpResultFunc<>(BaseNetUrlBean.class)).toBlocking().single();
        assertEquals("400-000-0000", bean.phone);
        assertEquals(server.baseUrl() + "images/", bean.imageUrl);
    }
}
