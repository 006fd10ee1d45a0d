package com.huawei.cloudsop.snb.response;

/**
 * 失败场景的响应格式。
 */
public class ErrorResponseV2 extends ResponseV2
{
    /**
     * 默认构造方法。
     */
    public ErrorResponseV2()
    {
        
    }
    
    /**
     * 构造方法。
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     */
    public ErrorResponseV2(String errorCode, String errorMsg)
    {
        // Constructors without an int returnCode do not set a return code, so it stays at the
        // ResponseV2 default.
        this.addError(errorCode, errorMsg);
    }
    
    /**
     * 构造方法。
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     */
    public ErrorResponseV2(String errorCode, String errorMsg, String errorType)
    {
        this.addError(errorCode, errorMsg, errorType);
    }
    
    /**
     * 构造方法。
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     * @param urlArg
     *            urlArg
     */
    public ErrorResponseV2(String errorCode, String errorMsg, String errorType, String urlArg)
    {
        this.addError(errorCode, errorMsg, errorType, urlArg);
    }
    
    /**
     * 构造方法。
     * 
     * @param returnCode
     *            returnCode
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     */
    public ErrorResponseV2(int returnCode, String errorCode, String errorMsg)
    {
        // The numeric return code is separate from the string errorCode kept in the error entry.
        this.setReturnCode(returnCode);
        this.addError(errorCode, errorMsg);
    }
    
    /**
     * 构造方法。
     * 
     * @param returnCode
     *            returnCode
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     */
    public ErrorResponseV2(int returnCode, String errorCode, String errorMsg, String errorType)
    {
        this.setReturnCode(returnCode);
        this.addError(errorCode, errorMsg, errorType);
    }
    
    /**
     * 构造方法。
     * 
     * @param returnCode
     *            returnCode
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     * @param urlArg
     *            urlArg
     */
    public ErrorResponseV2(int returnCode, String errorCode, String errorMsg, String errorType,
        String urlArg)
    {
        this.setReturnCode(returnCode);
        this.addError(errorCode, errorMsg, errorType, urlArg);
    }
    
    /**
     * 增加异常.
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     */
    public void addError(String errorCode, String errorMsg)
    {
        // Fields not set here keep ErrorV2's defaults: errorType and resourceUri are null, and
        // errorVars is an empty list.
        ErrorV2 error = new ErrorV2();
        error.setErrorCode(errorCode);
        error.setErrorMessage(errorMsg);
        this.addError(error);
    }
    
    /**
     * 增加异常.
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     */
    public void addError(String errorCode, String errorMsg, String errorType)
    {
        // resourceUri stays null and errorVars stays an empty list.
        ErrorV2 error = new ErrorV2();
        error.setErrorCode(errorCode);
        error.setErrorMessage(errorMsg);
        error.setErrorType(errorType);
        this.addError(error);
    }
    
    /**
     * 增加异常.
     * 
     * @param errorCode
     *            错误码
     * @param errorMsg
     *            错误消息
     * @param errorType
     *            错误类型
     * @param urlArg
     *            urlArg
     */
    public void addError(String errorCode, String errorMsg, String errorType, String urlArg)
    {
        // urlArg is stored as the error's resourceUri.
        ErrorV2 error = new ErrorV2();
        error.setErrorCode(errorCode);
        error.setErrorMessage(errorMsg);
        error.setErrorType(errorType);
        error.setResourceUri(urlArg);
        this.addError(error);
    }
    
}
