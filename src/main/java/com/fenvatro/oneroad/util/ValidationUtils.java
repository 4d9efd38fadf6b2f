/*
 * Input checks for form fields. Apart from isPhoneNumber, each method tests its rules in order and
 * stops at the first one that fails, showing that rule's message and returning false; it returns
 * true when every rule passes. The toast checks need no view, while the View-based checks anchor
 * their popup to the view passed in.
 */
package com.fenvatro.oneroad.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
    /**
     * The checks run in order: empty, then length 11, then isPhoneNumber, so each failure gets its
     * own message. A null number throws on length().
     */
    public static boolean checkPhoneNumber(String number) {
        if (number.length() == 0) {
            ToastUtils.show("请输入手机号");
            return false;
        }
        if (number.length() != 11) {
            ToastUtils.show("手机号码长度错误");
            return false;
        }
        if (!isPhoneNumber(number)) {
            ToastUtils.show("这串数字不是手机号");
            return false;
        }
        return true;
    }

    public static boolean NameCheck(Context context, String name) {
        if (name.length() == 0) {
            ToastUtils.show("亲，姓名不能为空");
            return false;
        }
        return true;
    }


    /**
     * Matches the whole string: one of the listed three-digit prefixes followed by exactly eight
     * digits, eleven digits in all. It shows no message itself.
     */
    public static boolean isPhoneNumber(String mobiles) {
        Pattern p = Pattern
                .compile("^(13[0-9]|14[5,7]|15[0-3,5-9]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Allows 8 to 20 characters inclusive; for example, a length of 7 or 21 gets the length toast.
     */
    public static boolean checkPassword(String number) {
        if (number.length() == 0) {
            ToastUtils.show("密码不能为空");
            return false;
        }

        if (number.length() < 8 || number.length() > 20) {
            ToastUtils.show("密码长度必须是 8-20 位");
            return false;
        }

        return true;
    }

    /**
     * This overload enforces only the eight-character minimum and has no upper bound.
     */
    public static boolean checkPassword(View view, String pwdStr) {
        if (pwdStr.length() < 8) {
            PopupUtils.showWithDismiss(view, "密码长度大于等于八位");
            return false;
        }
        return true;
    }

    public static boolean checkVerifyPassword(View view, String pwdStr, String pwdVerifyStr) {
        if (!pwdStr.equals(pwdVerifyStr)) {
            PopupUtils.showWithDismiss(view, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Length is checked before content: "12345" gets the length popup, while "12a456" passes the
     * length check and gets the digits popup.
     */
    public static boolean securityCodeCheck(View view, String code) {
        if (code.length() == 6) {
            boolean match = code.matches("^\\d{6}");
            if (match) {
                return true;
            } else {
                PopupUtils.showWithDismiss(view, "验证码必须是六位数字");
                return false;
            }
        } else {
            PopupUtils.showWithDismiss(view, "验证码长度不对");
            return false;
        }
    }


    public static boolean checkEmail(String email) {
        // TextUtils.isEmpty treats null as empty, so a null email reaches this toast instead of
        // throwing.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show("请输入您的邮箱");
            return false;
        }

        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        if (!m.matches()) {
            ToastUtils.show("邮箱格式不正确");
            return false;
        }

        return true;
    }
}
