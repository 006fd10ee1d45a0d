/*
 * Stand-in for the platform deploy model: an IP address and a port.
 */
package com.huawei.bsp.deploy.model;

public class IpPortPair {
    private final String ip;

    private final String port;

    public IpPortPair(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }
}
