/*
 * Carries one region's IP, port, name and ID as plain strings, set together by the constructor and
 * changeable one at a time through setters.
 */
package com.huawei.ies.south.region;

public class RegionDetailModel {
    /**
     * region_ip
     */
    private String regionIp;

    /**
     * region_port
     */
    private String regionPort;

    /**
     * region_name
     */
    private String regionName;
    /**
     * region_id
     */
    private String regionId;

    /**
     * Takes IP, port, name and ID in that order; since all four are strings, swapped arguments
     * still compile. No value is checked, so nulls are stored as given, and the port, kept as
     * text, gets no range check.
     */
    public RegionDetailModel(String regionIp, String regionPort, String regionName, String regionId) {
        this.regionIp = regionIp;
        this.regionPort = regionPort;
        this.regionName = regionName;
        this.regionId = regionId;
    }

    public String getRegionIp() {
        return regionIp;
    }

    public void setRegionIp(String regionIp) {
        this.regionIp = regionIp;
    }

    public String getRegionPort() {
        return regionPort;
    }

    public void setRegionPort(String regionPort) {
        this.regionPort = regionPort;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
