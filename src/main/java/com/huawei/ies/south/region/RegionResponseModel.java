/*
 * Bean for one region in a region query result: ID, name, resource ID and a map of string
 * parameters.
 */
package com.huawei.ies.south.region;

import java.util.Map;

/**
 * 区域查询结果中的一个区域
 */
public class RegionResponseModel {
    /**
     * 区域ID
     */
    private String id;

    /**
     * 区域名称
     */
    private String name;

    /**
     * 区域资源ID
     */
    private String resId;

    /**
     * 区域参数，如 ip、port
     */
    private Map<String, String> paramInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * Values are strings, so a port entry must be parsed by the caller. The map is null when
     * absent.
     */
    public Map<String, String> getParamInfo() {
        return paramInfo;
    }

    public void setParamInfo(Map<String, String> paramInfo) {
        this.paramInfo = paramInfo;
    }
}
