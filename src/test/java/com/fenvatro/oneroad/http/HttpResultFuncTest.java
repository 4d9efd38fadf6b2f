/*
 * Feeds hand-written HttpResult JSON straight into HttpResultFunc, with no server, to pin down how
 * replies are unwrapped. A success result comes back with the reply's msg attached as
 * successMessage. A success with no result still yields a bean, or a one-item list, carrying that
 * message. Error codes raise ApiException with a code and a message.
 */
package com.fenvatro.oneroad.http;

import com.fenvatro.oneroad.entity.CommonResult;
import com.fenvatro.oneroad.entity.HttpResult;
import com.fenvatro.oneroad.entity.bean.UserBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class HttpResultFuncTest {

    /**
     * The TypeToken keeps the generic argument, so Gson builds the inner bean type rather than a
     * map.
     */
    private static <T> HttpResult<T> parse(String json, TypeToken<HttpResult<T>> type) {
        return GsonManager.getGson().fromJson(json, type.getType());
    }

    @Test
    public void successReturnsResultWithMessage() {
        HttpResult<UserBean> result = parse("{resultCode:200,success:true,msg:'ok',data:{result:{id:'7',phone:'13800000000'}}}",
                new TypeToken<HttpResult<UserBean>>() {});
        UserBean user = new HttpMethods.HttpResultFunc<>(UserBean.class).call(result);
        assertEquals("13800000000", user.phone);
        assertEquals("ok", user.successMessage);
    }

    @Test
    public void successWithoutResultGivesEmptyBeanOrMessageList() {
        HttpResult<CommonResult> noResult = parse("{resultCode:200,msg:'订单提交成功',data:{}}",
                new TypeToken<HttpResult<CommonResult>>() {});
        assertEquals("订单提交成功", new HttpMethods.HttpResultFunc<>(CommonResult.class).call(noResult).successMessage);

        HttpResult<List<CommonResult>> noList = parse("{resultCode:200,msg:'done',data:{}}",
                new TypeToken<HttpResult<List<CommonResult>>>() {});
        // The list type uses the no-argument constructor, and the test expects one element holding
        // the message.
        assertEquals("done", new HttpMethods.HttpResultFunc<List<CommonResult>>().call(noList).get(0).successMessage);
    }

    @Test
    public void errorCodesBecomeApiExceptionsWithMappedMessages() {
        assertApiError("{resultCode:100,msg:'no user',data:{}}", 100, "该用户不存在");
        // For codes 100 and 101 the server's msg is replaced by a fixed local text, whether or not
        // a data object is present.
        assertApiError("{resultCode:101,msg:'bad pwd'}", 101, "密码错误");
        // an error reply without a data object keeps the server's own message
        assertApiError("{resultCode:500,msg:'验证码错误'}", 500, "验证码错误");
    }

    private static void assertApiError(String json, int code, String message) {
        HttpResult<UserBean> result = parse(json, new TypeToken<HttpResult<UserBean>>() {});
        try {
            new HttpMethods.HttpResultFunc<>(UserBean.class).call(result);
            fail("no ApiException");
        } catch (ApiException e) {
            assertEquals(code, e.getResultCode());
            assertEquals(message, e.getMessage());
        }
    }
}
