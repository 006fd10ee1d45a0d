/*
 * Stand-in for the platform SDK REST client options: the host and port that a call goes to
 * instead of the IR.
 */
package com.huawei.bsp.roa.util.restclient;

public class RestfulOptions {
    private String host;

    private int port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
