/*
 * Bean carrying only an int connection status, which is 0 until set.
 */
package com.huawei.cloudsop.snb.response;

/**
 * 兼容格式中只带连接状态的数据。
 */
public class ConnData
{
    private int status;
    
    public int getStatus()
    {
        return status;
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }
}
