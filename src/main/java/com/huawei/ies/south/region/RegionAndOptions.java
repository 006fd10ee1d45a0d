/*
 * Holds one region's ID, name and server IP together with the RestfulOptions used for requests to
 * it. Callers pass it around as a mutable value, with a getter and setter for each field; the
 * request options are set through setIp.
 */
package com.huawei.ies.south.region;

import com.huawei.bsp.roa.util.restclient.RestfulOptions;

/**
 * 设置region模型的类
 */

public class RegionAndOptions {
    /**
     * 访问区域的请求选项
     */
    private RestfulOptions restfuloptions;

    /**
     * 区域ID
     */
    private String regionId;

    /**
     * 区域名称
     */
    private String regionName;

    /**
     * region服务的IP地址
     */
    private String regionIp;

    /**
     * Fills every field, including the region server IP.
     */
    public RegionAndOptions(String regionIdIn, String regionNameIn, String regionServerIp, RestfulOptions restfulOptions) {
        this.regionId = regionIdIn;
        this.regionName = regionNameIn;
        this.regionIp = regionServerIp;
        this.restfuloptions = restfulOptions;
    }

    /**
     * Leaves regionIp null until setRegionIp is called, so callers of getRegionIp must expect null
     * for objects built here.
     */
    public RegionAndOptions(String regionIdIn, String regionNameIn, RestfulOptions restfulOptions) {
        this.regionId = regionIdIn;
        this.regionName = regionNameIn;
        this.restfuloptions = restfulOptions;
    }

    /**
     * method_name : getRestfulOptions()
     * method_param : None
     * description : 获取访问区域的请求选项
     *
     * @return 返回值说明: RestfulOptions:请求选项
     */
    public RestfulOptions getRestfulOptions() {

        // Returns the stored instance itself, so changes made to it are seen by every holder of
        // this object.
        return this.restfuloptions;
    }

    /**
     * method_name : setIp(RestfulOptions)
     * method_param : RestfulOptions:请求选项
     * description : 设置访问区域的请求选项
     */
    public void setIp(RestfulOptions restfulOptions) {
        // Replaces only the stored request options; regionIp keeps its value.
        this.restfuloptions = restfulOptions;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionIp() {
        return regionIp;
    }

    public void setRegionIp(String regionIp) {
        this.regionIp = regionIp;
    }
}
