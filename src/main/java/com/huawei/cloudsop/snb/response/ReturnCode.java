/*
 * Defines the numeric return codes of a V2 response, from 0 for success up to 7. getValue gives
 * the int that the response classes pass to setReturnCode; for example, InputErrorResponse uses 1
 * and InnerErrorResponse uses 5.
 */
package com.huawei.cloudsop.snb.response;

/**
 * 消息响应码.
 */
public enum ReturnCode
{
    /**
     * 操作成功.
     */
    SUCCESS(0),
    
    /**
     * 参数异常.
     */
    ERROR_PARAMETER(1),
    
    /**
     * 接收异步通知请求.
     */
    SEND_ASYN_REQUEST(2),
    
    /**
     * 操作成功，但有警告.
     */
    SUCCESS_WITH_WARN(3),
    
    /**
     * 依赖服务故障.
     */
    FAILED_FOR_DEPENDS_ERROR(4),
    
    /**
     * 内部逻辑导致失败.
     */
    FAILED_FOR_INNER_ERROR(5),
    
    /**
     * 批量请求时，部分操作依赖服务故障.
     */
    BATCH_OPER_FAILED_FOR_DEPENDS_ERROR(6),
    
    /**
     * 批量请求时，部分操作内部逻辑导致失败.
     */
    BATCH_OPER_FAILED_FOR_INNER_ERROR(7), ;
    
    private int value;
    
    private ReturnCode(int value)
    {
        this.value = value;
    }
    
    public int getValue()
    {
        return value;
    }
}
