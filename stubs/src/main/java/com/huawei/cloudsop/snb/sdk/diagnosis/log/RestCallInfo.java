/*
 * Stand-in for the platform SDK diagnosis record of one REST call.
 */
package com.huawei.cloudsop.snb.sdk.diagnosis.log;

import com.huawei.cloudsop.snb.sdk.enums.RetCode;

import org.springframework.web.bind.annotation.RequestMethod;

public class RestCallInfo {
    private final String url;

    private final RequestMethod method;

    private final RetCode retCode;

    private String tenantName;

    public RestCallInfo(String url, RequestMethod method, RetCode retCode) {
        this.url = url;
        this.method = method;
        this.retCode = retCode;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    @Override
    public String toString() {
        return method + " " + url + " retCode=" + retCode + " tenant=" + tenantName;
    }
}
