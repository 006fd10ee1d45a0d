/*
 * Checks that a whole string matches a regular expression. It also supplies a pattern for absolute
 * paths that accepts a restricted character set and rejects any ".." segment.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import java.util.regex.Pattern;

/**
 * 参数校验工具类
 *
 */
public final class ValidateUtil {

    /**
     * 绝对路径：以/开头，只含安全字符，不含..路径段
     */
    public static final String PATH_REGEX = "^(?!.*(^|/)\\.\\.(/|$))/[A-Za-z0-9_./-]*$";

    private ValidateUtil() {
    }

    /**
     * 整体匹配校验
     *
     * @param value 待校验的值
     * @param regex 正则表达式
     * @return 整体匹配返回true，null返回false
     */
    public static boolean checkPara(String value, String regex) {
        if (value == null || regex == null) {
            return false;
        }
        // Pattern.matches compiles the regex on each call and needs the whole value to match. With
        // PATH_REGEX, /opt/app passes, while /opt/../etc and opt/app fail.
        return Pattern.matches(regex, value);
    }
}
