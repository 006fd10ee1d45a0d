package com.huawei.cloudsop.snb.response;

/**
 * 输入参数错误场景的响应格式。
 */
public class InputErrorResponse extends ErrorResponseV2
{
    /**
     * 构造方法
     */
    public InputErrorResponse()
    {
        // Every constructor fixes the return code to ERROR_PARAMETER (1). This one adds no error
        // entry.
        this.setReturnCode(ReturnCode.ERROR_PARAMETER.getValue());
    }

    /**
     * 构造方法.
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     */
    public InputErrorResponse(String errorCode, String errorMsg)
    {
        // errorCode goes into the error entry and is separate from the numeric return code.
        super(ReturnCode.ERROR_PARAMETER.getValue(), errorCode, errorMsg);
    }
    
    /**
     * 构造方法.
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     */
    public InputErrorResponse(String errorCode, String errorMsg, String errorType)
    {
        super(ReturnCode.ERROR_PARAMETER.getValue(), errorCode, errorMsg, errorType);
    }
    
    /**
     * 构造方法.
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
    public InputErrorResponse(String errorCode, String errorMsg, String errorType, String urlArg)
    {
        super(ReturnCode.ERROR_PARAMETER.getValue(), errorCode, errorMsg, errorType, urlArg);
    }
}
