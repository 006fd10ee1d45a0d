/*
 * Stand-in for the platform SDK REST client parameters: headers, query parameters and the raw
 * body of one call. Headers put through putHttpContextHeader are sent as well.
 */
package com.huawei.bsp.roa.util.restclient;

import java.util.HashMap;
import java.util.Map;

public class RestfulParametes {
    private Map<String, String> headerMap = new HashMap<>();

    private Map<String, String> paramMap = new HashMap<>();

    private final Map<String, String> httpContextHeaderMap = new HashMap<>();

    private String rawData;

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void put(String key, String value) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        paramMap.put(key, value);
    }

    public void putHttpContextHeader(String key, String value) {
        httpContextHeaderMap.put(key, value);
    }

    public Map<String, String> getHttpContextHeaderMap() {
        return httpContextHeaderMap;
    }
}
