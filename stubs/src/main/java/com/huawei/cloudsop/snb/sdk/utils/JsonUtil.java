/*
 * Stand-in for the platform SDK JSON helper, over fastjson.
 */
package com.huawei.cloudsop.snb.sdk.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static <T> T parse(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static String getJson(Object object) {
        return JSON.toJSONString(object);
    }
}
