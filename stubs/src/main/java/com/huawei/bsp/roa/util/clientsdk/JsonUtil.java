/*
 * Stand-in for the platform SDK REST client JSON helper: binds JSON text to a class and writes an
 * object as JSON, with Jackson.
 */
package com.huawei.bsp.roa.util.clientsdk;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtil() {
    }

    public static <T> T unMarshal(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json, type);
    }

    public static String marshal(Object value) throws IOException {
        return MAPPER.writeValueAsString(value);
    }
}
