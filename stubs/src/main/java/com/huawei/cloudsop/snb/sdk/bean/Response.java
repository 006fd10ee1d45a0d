/*
 * Stand-in for the platform SDK response bean: a diagnosis code, the service's own return code,
 * its error (a message, or the error object a service answers) and the data.
 */
package com.huawei.cloudsop.snb.sdk.bean;

public class Response {
    private int code;

    private String retCode;

    private Object error;

    private Object data;

    public Response() {
    }

    public Response(int code, String retCode, String error, Object data) {
        this.code = code;
        this.retCode = retCode;
        this.error = error;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getRetCode() {
        return retCode;
    }

    public Object getError() {
        return error;
    }

    public Object getData() {
        return data;
    }
}
