/*
 * Null and input checks. isNull and isNotNull test a varargs set for any null, or a collection for
 * emptiness. isZero tests whether a string parses to zero. The two check methods throw to stop the
 * caller, and one shows a toast first.
 */
package com.fenvatro.oneroad.util;

import java.util.Collection;

/**
 * 判空与输入检查工具类
 */
public class CheckUtils {

    /**
     * @return 所有参数都不为null时为true
     */
    public static boolean isNotNull(Object... objects) {
        // Called with no arguments it gets an empty array and returns true; isNotNull((Object[])
        // null) returns false.
        return !isNull(objects);
    }

    /**
     * @return 集合不为null且不为空时为true
     */
    public static boolean isNotNull(Collection<?> collection) {
        // A null collection and an empty one both give false.
        return collection != null && !collection.isEmpty();
    }

    /**
     * @return 任一参数为null时为true
     */
    public static boolean isNull(Object... objects) {
        // A null array counts as null, so isNull((Object[]) null) is true, while a call with no
        // arguments finds no null and returns false.
        if (objects == null) {
            return true;
        }
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    public static boolean isZero(String number) {
        try {
            // "0", "0.00" and "-0" all give true, because -0.0 == 0 holds.
            return Double.parseDouble(number) == 0;
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "" or "abc", counts as not zero.
            return false;
        }
    }

    /**
     * 内容与checkStr相同时提示message并抛出异常，中断调用者
     */
    public static void checkIsMatchMessage(String content, String checkStr, String message) {
        if (content.equals(checkStr)) {
            // The toast is shown before the throw, so the user sees the message even though the
            // caller's remaining steps are skipped.
            ToastUtils.show(message);
            throw new IllegalStateException(message);
        }
    }

    public static void checkForNull(Object... objects) {
        if (isNull(objects)) {
            throw new NullPointerException("argument is null");
        }
    }
}
