/*
 * Stand-in for the platform SDK call-chain result codes.
 */
package com.huawei.cloudsop.snb.sdk.utils.trace;

public enum TraceResultEnum {
    SUCCESS("0"),
    ERROR("1");

    private final String code;

    TraceResultEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
