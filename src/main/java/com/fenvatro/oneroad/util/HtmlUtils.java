/*
 * Strips everything between angle brackets, turns &nbsp; into spaces and trims: "<p>a&nbsp;b</p>"
 * becomes "a b", and null becomes "".
 */
package com.fenvatro.oneroad.util;

/**
 * html文本处理工具类
 */
public class HtmlUtils {

    /**
     * 去掉html标签，保留文本
     */
    public static String htmlRemoveTag(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }
}
