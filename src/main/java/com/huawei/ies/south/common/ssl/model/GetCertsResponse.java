/*
 * Wraps a certificate query result as a return code, an error message and an array of CertInfo
 * data. The data getter hands out a copy, so changes to the returned array do not reach the held
 * one.
 */
package com.huawei.ies.south.common.ssl.model;

import java.util.Arrays;

/**
 *  响应返回对象
 */

public class GetCertsResponse {
    private String retCode;
    private String errorMsg;
    private CertInfo[] data;
    
    public GetCertsResponse(String retCode, String errorMsg) {
        super();
        this.retCode = retCode;
        this.errorMsg = errorMsg;
    }
    
    public GetCertsResponse() {
        super();
    }
    
    public String getRetCode() {
        return retCode;
    }
    
    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public CertInfo[] getData() {
        // A null array is reported as an empty one, so callers need no null check.
        if (null == data) {
            return new CertInfo[0];
        }
        return Arrays.copyOf(data, data.length);
    }
    
    public void setData(CertInfo[] data) {
        // Stores the caller's array reference without copying, unlike the getter.
        this.data = data;
    }
    
    @Override
    public String toString() {
        return "GetCertsResponse [retCode=" + retCode + ", errorMsg=" + errorMsg + ", data=" + Arrays.toString(data)
                + "]";
    }
    
}
