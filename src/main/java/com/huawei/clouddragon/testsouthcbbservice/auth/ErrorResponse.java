package com.huawei.clouddragon.testsouthcbbservice.auth;

/**
 * 返回错误结果
 * 
 */
public class ErrorResponse extends AbstractResponse {
    /**
     * 返回错误结果
     * 
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param responseContent 返回数据
     */
    public ErrorResponse(final String errorCode, final String errorMsg, final Object responseContent) {
        setRetCode(errorCode);
        setErrorMsg(errorMsg);
        setData(responseContent);
    }

    /**
     * 返回错误结果
     * 
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public ErrorResponse(final String errorCode, final String errorMsg) {
        // Data is not set by this form, so it keeps whatever AbstractResponse holds by default.
        setErrorMsg(errorMsg);
        setRetCode(errorCode);

    }
}
