/*
 * Response body with an int return code that starts at 0, an untyped data payload, and an error
 * list. The Jackson annotation serializes that list under the JSON name "error". Errors are
 * appended one at a time through addError.
 */
package com.huawei.cloudsop.snb.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * V2接口的响应格式：{ data: {}, error: [], returnCode: 0 }。
 */
public class ResponseV2
{
    /**
     * 返回码，0表示成功。
     */
    private int returnCode = 0;
    
    /**
     * 响应数据。
     */
    private Object data;
    
    /**
     * 错误列表。
     */
    @JsonProperty("error")
    private List<ErrorV2> error;
    
    public int getReturnCode()
    {
        return returnCode;
    }
    
    public void setReturnCode(int returnCode)
    {
        this.returnCode = returnCode;
    }
    
    public Object getData()
    {
        return data;
    }
    
    public void setData(Object data)
    {
        this.data = data;
    }
    
    public List<ErrorV2> getError()
    {
        return error;
    }
    
    public void setError(List<ErrorV2> error)
    {
        this.error = error;
    }
    
    /**
     * 添加一条错误，列表在第一次添加时创建。
     * 
     * @param errorV2 错误
     */
    public void addError(ErrorV2 errorV2)
    {
        // The list is created lazily. A response that never receives an error keeps a null list
        // rather than an empty one. The first addError call creates an ArrayList, and later calls
        // append to it in order.
        if (null == this.error)
        {
            this.error = new ArrayList<ErrorV2>();
        }
        this.error.add(errorV2);
    }
}
