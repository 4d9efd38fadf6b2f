/*
 * Replacement for the DropDownMenu filter library (not served): 
 * collection checks.
 */
package com.baiiu.filter.util;

import java.util.Collection;

public class CommonUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
