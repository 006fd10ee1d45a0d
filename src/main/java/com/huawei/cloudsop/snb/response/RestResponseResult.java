/*
 * Plain bean pairing an int HTTP status code with a string return code and a raw response body
 * string. The three fields are independent and default to 0, null and null.
 */
package com.huawei.cloudsop.snb.response;

/**
 * 带HTTP状态码的REST响应结果。
 */
public class RestResponseResult
{
    private int responseCode;
    
    private String retCode;
    
    private String response;
    
    public int getResponseCode()
    {
        return responseCode;
    }
    
    public void setResponseCode(int responseCode)
    {
        this.responseCode = responseCode;
    }
    
    public String getRetCode()
    {
        return retCode;
    }
    
    public void setRetCode(String retCode)
    {
        this.retCode = retCode;
    }
    
    public String getResponse()
    {
        return response;
    }
    
    public void setResponse(String response)
    {
        this.response = response;
    }
}
