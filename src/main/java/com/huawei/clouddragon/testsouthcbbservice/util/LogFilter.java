/*
 * Rewrites a string character by character so that line breaks and other control characters appear
 * as visible escape text, and one logged value cannot start a new log line.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

/**
 * 日志过滤：把回车、换行和其他控制字符换成可见的转义文本，使记录的值无法伪造日志行
 *
 */
public final class LogFilter {

    private LogFilter() {
    }

    /**
     * 转义日志中的值
     *
     * @param value 原始值
     * @return 转义后的值，null返回null
     */
    public static String escapeCodeString(String value) {
        if (value == null) {
            return null;
        }
        // The capacity is only a starting size; every escaped character adds extra characters, and
        // the builder grows as needed.
        StringBuilder builder = new StringBuilder(value.length());
        for (char ch : value.toCharArray()) {
            if (ch == '\r') {
                builder.append("\\r");
            } else if (ch == '\n') {
                builder.append("\\n");
            } else if (ch == '\t') {
                builder.append("\\t");
            } else if (Character.isISOControl(ch) || ch == '\u2028' || ch == '\u2029') {
                builder.append(String.format("\\u%04x", (int) ch));
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * 转义诊断日志中的整条消息
     *
     * @param message 原始消息
     * @return 转义后的消息，null返回null
     */
    public static String escapeCodeStringForDiagnosis(String message) {
        // Applies the same escaping to a whole diagnosis message, with no extra rules.
        return escapeCodeString(message);
    }
}
