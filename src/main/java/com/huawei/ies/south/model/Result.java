/*
 * Generic envelope pairing a string return code with a typed data payload. Nothing here compares
 * the code with the success value; callers do that.
 */
package com.huawei.ies.south.model;

/**
 * 平台服务的通用应答：返回码和数据
 *
 * @param <T> 数据类型
 */
public class Result<T> {
    /**
     * 返回码，成功为 "00000000"
     */
    private String retCode;

    /**
     * 数据
     */
    private T data;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
