/*
 * Holds what a response carries: a return code string, an error message and an untyped data
 * payload. The fields are plain and settable, and all start null. The tests read SuccessResponse
 * and ErrorResponse instances through these getters.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

/**
 * 返回结果基类
 * 
 */
public abstract class AbstractResponse {
    /**
     * 返回码
     */
    private String retCode;

    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * 返回数据
     */
    private Object data;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(final String retCode) {
        this.retCode = retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(final String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(final Object data) {
        this.data = data;
    }
}
