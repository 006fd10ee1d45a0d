/*
 * Response envelope whose single field, data, holds one CommunicationParamBean and is null until
 * set.
 */
package com.huawei.cloudsop.snb.southcbb.router;

/**
 * 接入点服务查询通信参数的应答体，data 为通信参数。
 */
public class CommDataResponse
{
    private CommunicationParamBean data;
    
    public CommunicationParamBean getData()
    {
        return data;
    }
    
    public void setData(CommunicationParamBean data)
    {
        this.data = data;
    }
}
