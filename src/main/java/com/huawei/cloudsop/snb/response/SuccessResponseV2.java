package com.huawei.cloudsop.snb.response;

/**
 * 成功场景的响应格式。
 */
public class SuccessResponseV2 extends ResponseV2
{
    /**
     * 构造方法。
     * 
     * @param responseContent
     *            成功响应内容
     */
    public SuccessResponseV2(Object responseContent)
    {
        // The return code is always 0 (SUCCESS) here.
        this.setReturnCode(ReturnCode.SUCCESS.getValue());
        this.setData(responseContent);
    }
    
    /**
     * 构造方法。
     * 
     * @param returnCode
     *            成功响应码
     * @param responseContent
     *            成功响应内容
     */
    public SuccessResponseV2(String returnCode, Object responseContent)
    {
        this.setReturnCode(ReturnCode.SUCCESS.getValue());
        this.setData(responseContent);
    }
    
    /**
     * 构造方法。
     * 
     * @param returnCode
     *            成功响应码
     * @param responseContent
     *            成功响应内容
     */
    public SuccessResponseV2(ReturnCode returnCode, Object responseContent)
    {
        // A null returnCode throws NullPointerException here. SUCCESS_WITH_WARN, for example,
        // gives 3.
        this.setReturnCode(returnCode.getValue());
        this.setData(responseContent);
    }
}
