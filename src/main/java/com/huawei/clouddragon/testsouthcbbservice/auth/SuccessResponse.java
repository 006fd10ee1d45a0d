/*
 * Success response whose message is always "success"; retCode defaults to SUCCESS_CODE unless the
 * caller supplies one.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

/**
 * 返回正确结果
 * 
 */
public class SuccessResponse extends AbstractResponse {
    /**
     * 返回正确结果
     * 
     * @param responseContent
     */
    public SuccessResponse(final Object responseContent) {
        setRetCode(RestResponseCodeConstants.SUCCESS_CODE);
        setErrorMsg("success");
        setData(responseContent);
    }

    /**
     * 返回正确结果
     * 
     * @param retCode
     * @param responseContent
     */
    public SuccessResponse(final String retCode, final Object responseContent) {
        // The caller's code is stored as given, even if it is not SUCCESS_CODE.
        setRetCode(retCode);
        setErrorMsg("success");
        setData(responseContent);
    }
}
