package com.huawei.cloudsop.snb.response;

/**
 * 内部逻辑导致失败场景的响应格式。
 */
public class InnerErrorResponse extends ErrorResponseV2
{
    /**
     * 构造方法
     */
    public InnerErrorResponse()
    {
        // Every constructor fixes the return code to FAILED_FOR_INNER_ERROR (5). This one adds no
        // error entry.
        this.setReturnCode(ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
    }

    /**
     * 构造方法
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     */
    public InnerErrorResponse(String errorCode, String errorMsg)
    {
        // errorCode goes into the error entry and is separate from the numeric return code.
        super(ReturnCode.FAILED_FOR_INNER_ERROR.getValue(), errorCode, errorMsg);
    }
    
    /**
     * 构造方法
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     */
    public InnerErrorResponse(String errorCode, String errorMsg, String errorType)
    {
        super(ReturnCode.FAILED_FOR_INNER_ERROR.getValue(), errorCode, errorMsg, errorType);
    }
    
    /**
     * 构造方法
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     * @param urlArg
     *            URL参数
     */
    public InnerErrorResponse(String errorCode, String errorMsg, String errorType, String urlArg)
    {
        super(ReturnCode.FAILED_FOR_INNER_ERROR.getValue(), errorCode, errorMsg, errorType, urlArg);
    }
}
