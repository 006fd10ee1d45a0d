/*
 * Holds one error entry of a V2 response as a Jackson-mapped bean with code, message, type,
 * message variables and resource URI, each under an explicit JSON name. Unknown JSON properties
 * are ignored when reading. Every field starts null except errorVars, which starts as an empty
 * list. The argument constructors only overwrite a field when its argument is non-null, so a null
 * errorVars argument keeps the empty list. Setters assign without checks, so null can still be set
 * later.
 */
package com.huawei.cloudsop.snb.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * V2接口的Error消息格式.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorV2
{
    
    /**
     * 默认构造方法。
     */
    public ErrorV2()
    {
        
    }
    
    /**
     * 构造方法。
     * @param errorCode 错误码
     * @param errorMessage 错误消息
     * @param errorVars 错误消息变量数组
     */
    public ErrorV2(String errorCode,
            String errorMessage,
            List<String> errorVars)
    {
        // Null arguments are skipped rather than assigned; for code and message the field stays
        // null either way, but for errorVars this keeps the default empty list.
        if(null != errorCode)
        {
            this.errorCode = errorCode;
        }
        
        if(null != errorMessage)
        {
            this.errorMessage = errorMessage;
        }
        
        if(null != errorVars)
        {
            this.errorVars = errorVars;
        }
        
    }
    
    /**
     * 构造方法。
     * @param errorCode 错误码
     * @param errorMessage 错误消息
     * @param errorVars 错误消息变量数组
     * @param resourceUri 资源URI
     */
    public ErrorV2(String errorCode,
            String errorMessage,
            List<String> errorVars,
            String resourceUri)
    {
        if(null != errorCode)
        {
            this.errorCode = errorCode;
        }
        
        if(null != errorMessage)
        {
            this.errorMessage = errorMessage;
        }
        
        if(null != errorVars)
        {
            this.errorVars = errorVars;
        }
        
        // The resource URI follows the same rule and stays null when none is given.
        if(null != resourceUri)
        {
            this.resourceUri = resourceUri;
        }
        
    }
    
    /**
     * 错误码
     */
    @JsonProperty("errorCode")
    private String errorCode;
    
    /**
     * 错误消息
     */
    @JsonProperty("errorMessage")
    private String errorMessage = null;

    /**
     * 错误类型
     */
    @JsonProperty("errorType")
    private String errorType = null;
    
    /**
     * 错误消息参数数组
     */
    @JsonProperty("errorVars")
    private List<String> errorVars = new ArrayList<String>();
    
    
    /**
     * URI
     */
    @JsonProperty("resourceUri")
    private String resourceUri = null;
    
    
    
    /**
     * errorCode.
     * 
     * @return the errorCode.
     */
    public String getErrorCode()
    {
        return errorCode;
    }

    /**
     * errorCode.
     * 
     * @param errorCode errorCode.
     */
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
    
    /**
     * errorMessage.
     * 
     * @return the errorMessage.
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    /**
     * errorMessage.
     * 
     * @param errorMessage errorMessage.
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
  

    /**
     * errorType.
     * 
     * @return the errorType.
     */
    public String getErrorType()
    {
        return errorType;
    }
    
    /**
     * errorType.
     * 
     * @param errorType errorType.
     */
    public void setErrorType(String errorType)
    {
        this.errorType = errorType;
    }

    /**
     * errorVars.
     * 
     * @return the errorVars.
     */
    public List<String> getErrorVars()
    {
        // Returns the stored list itself, not a copy, so a caller can add variables to this entry
        // in place.
        return errorVars;
    }
    
    /**
     * errorVars.
     * 
     * @param errorVars errorVars.
     */
    public void setErrorVars(List<String> errorVars)
    {
        // Keeps the caller's list by reference; passing null replaces the default empty list with
        // null.
        this.errorVars = errorVars;
    }    
    
    /**
     * resourceUri.
     * 
     * @return the resourceUri.
     */
    public String getResourceUri()
    {
        return resourceUri;
    }
    
    /**
     * resourceUri.
     * 
     * @param resourceUri resourceUri.
     */
    public void setResourceUri(String resourceUri)
    {
        this.resourceUri = resourceUri;
    }

}
