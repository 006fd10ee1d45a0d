/*
 * Stand-in for the platform SDK diagnosis result codes.
 */
package com.huawei.cloudsop.snb.sdk.enums;

public enum RetCode {
    FAILED_FOR_DEPENDS_ERROR(2);

    private final int code;

    RetCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
