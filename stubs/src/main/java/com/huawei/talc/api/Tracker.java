/*
 * Stand-in for the platform call-chain tracker: keeps the extension pairs that the library
 * appends to the current call.
 */
package com.huawei.talc.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, Object> extInfo = new LinkedHashMap<>();

    public void appendExtInfo(String key, Object value) {
        extInfo.put(key, value);
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }
}
