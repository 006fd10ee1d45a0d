/*
 * Reports whether the whole value matches regex, using Pattern.matches, which compiles regex on
 * every call.
 */
package com.huawei.cloudsop.snb.util;

import java.util.regex.Pattern;

/**
 * 正则表达式使用工具类
 * 
 */
public class RegexUtil {

    public static boolean match(String regex, String value) {
        if (Pattern.matches(regex, value)) {
            return true;
        }
        return false;
    }
}
