package com.huawei.cloudsop.snb.southcbb.model;

/**
 * Result of a REST call: the HTTP status as return code, the reason of a failure and the body.
 *
 * @param <T> type of the data
 */
public class RestResult<T>
{
    private int retCode;

    private String reason;

    private T data;

    public int getRetCode()
    {
        return retCode;
    }

    public void setRetCode(int retCode)
    {
        this.retCode = retCode;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }
}
