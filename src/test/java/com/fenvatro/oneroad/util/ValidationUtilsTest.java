/*
 * Checks the ValidationUtils rules for phone numbers, passwords, SMS codes and password
 * confirmation, and the toast shown when the phone or password rules refuse a value.
 */
package com.fenvatro.oneroad.util;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void phoneNumberRulesShowTheirMessages() {
        assertFalse(ValidationUtils.checkPhoneNumber(""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits give the length message.
        assertFalse(ValidationUtils.checkPhoneNumber("1380000000"));
        assertEquals("手机号码长度错误", ShadowToast.getTextOfLatestToast());
        // Eleven digits starting with 12 have the right length but are still refused, while 138
        // passes below.
        assertFalse(ValidationUtils.checkPhoneNumber("12800000000"));
        assertEquals("这串数字不是手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(ValidationUtils.checkPhoneNumber("13800000000"));
    }

    @Test
    public void passwordAndCodeRules() {
        // Lengths 7 and 21 fail and 8 passes, marking both ends of the 8–20 range.
        assertFalse(ValidationUtils.checkPassword("1234567"));
        assertEquals("密码长度必须是 8-20 位", ShadowToast.getTextOfLatestToast());
        assertTrue(ValidationUtils.checkPassword("12345678"));
        assertFalse(ValidationUtils.checkPassword("123456789012345678901"));

        // The code and confirmation checks take a View; a bare one on the application context is
        // enough here.
        View anchor = new View(RuntimeEnvironment.getApplication());
        // The code must be six digits: five digits fail, and so do six characters that include a
        // letter.
        assertFalse(ValidationUtils.securityCodeCheck(anchor, "12345"));
        assertFalse(ValidationUtils.securityCodeCheck(anchor, "12345a"));
        assertTrue(ValidationUtils.securityCodeCheck(anchor, "123456"));
        assertFalse(ValidationUtils.checkVerifyPassword(anchor, "12345678", "12345679"));
        assertTrue(ValidationUtils.checkVerifyPassword(anchor, "12345678", "12345678"));
    }
}
