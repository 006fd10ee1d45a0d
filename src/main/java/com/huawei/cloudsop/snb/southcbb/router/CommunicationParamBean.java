/*
 * Carries one system's communication parameters: its ID, the plain parameter text, a char-array
 * form of that text, and the main IP. The class comment says the char-array form is filled with
 * the encrypted text before the bean is handed to callers.
 */
package com.huawei.cloudsop.snb.southcbb.router;

/**
 * 系统的通信参数：paramInfo 为接入点服务返回的明文，交给调用方前换成加密后的 chParamInfo，
 * ip 为系统的主IP。
 */
public class CommunicationParamBean
{
    private String systemId;
    
    private String paramInfo;
    
    /**
     * Getter and setter pass this array by reference with no copy, so clearing the returned array
     * also clears the bean's contents.
     */
    private char[] chParamInfo;
    
    private String ip;
    
    public String getSystemId()
    {
        return systemId;
    }
    
    public void setSystemId(String systemId)
    {
        this.systemId = systemId;
    }
    
    public String getParamInfo()
    {
        return paramInfo;
    }
    
    public void setParamInfo(String paramInfo)
    {
        this.paramInfo = paramInfo;
    }
    
    public char[] getChParamInfo()
    {
        return chParamInfo;
    }
    
    public void setChParamInfo(char[] chParamInfo)
    {
        this.chParamInfo = chParamInfo;
    }
    
    public String getIp()
    {
        return ip;
    }
    
    public void setIp(String ip)
    {
        this.ip = ip;
    }
}
