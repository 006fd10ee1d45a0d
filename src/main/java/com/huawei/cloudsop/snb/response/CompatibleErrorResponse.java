/*
 * Builds error responses that carry an older flat pair, retCode and errorMsg, next to the
 * ResponseV2 fields: a numeric return code, a data payload and error entries. Constructors first
 * fill the flat pair through addOldReturn, whose three-argument form also wraps an int status in a
 * ConnData as the payload. Most then set the numeric code and append one ErrorV2 through addError.
 * With NON_NULL inclusion, properties left null are omitted when Jackson writes the response.
 */
package com.huawei.cloudsop.snb.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的消息格式：{ data: {}, errors [], returnCode: 0 }。注意当returnCode!=0时，即出现异常。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CompatibleErrorResponse extends ResponseV2
{
    /**
     * Sets each part directly, giving the caller's list to setError, whereas the other
     * constructors add a single entry through addError.
     */
    public CompatibleErrorResponse(String returnCode, String errorMsg, Object responseContent, List<ErrorV2> errorV2List)
    {
        setRetCode(returnCode);
        setErrorMsg(errorMsg);
        setData(responseContent);
        setError(errorV2List);
    }
    
    public CompatibleErrorResponse(String returnCode, String errorMsg) {
        addOldReturn(returnCode, errorMsg);
    }
    
    public CompatibleErrorResponse(String returnCode, String errorMsg, int status) {
        addOldReturn(returnCode, errorMsg, status);
    }
    
    /**
     * Error vars are positional, with index 0 for the service name and index 1 for the trace id,
     * so ("svc", "t1") gives ["svc", "t1"]. The ErrorV2 code reuses the flat returnCode string.
     */
    public CompatibleErrorResponse(String returnCode, String errorMsg, int returnCodeV2, String serviceName, String traceId) {
        addOldReturn(returnCode, errorMsg);
        setReturnCode(returnCodeV2);
        List<String> errorVars = new ArrayList<String>();
        final int serviceNameIndex = 0;
        errorVars.add(serviceNameIndex, serviceName);
  		final int traceIDIndex = 1;
        errorVars.add(traceIDIndex, traceId);
        addError(returnCode, errorMsg, errorVars);
    }
    
    public CompatibleErrorResponse(String returnCode, String errorMsg, int returnCodeV2, List<String> errorVars) {
        addOldReturn(returnCode, errorMsg);
        setReturnCode(returnCodeV2);
        addError(returnCode, errorMsg, errorVars);
    }
    
   public CompatibleErrorResponse(String returnCode, String errorMsg, int status, int returnCodeV2, String serviceName, String traceId) {
        addOldReturn(returnCode, errorMsg, status);
        setReturnCode(returnCodeV2);
        List<String> errorVars = new ArrayList<String>();
        final int serviceNameIndex = 0;
        errorVars.add(serviceNameIndex, serviceName);
	    final int traceIDIndex = 1;
        errorVars.add(traceIDIndex, traceId);
        addError(returnCode, errorMsg,errorVars);
    }
   
   /**
    * Unlike the other constructors, this one gives the ErrorV2 entry the separate errorCode, while
    * returnCode only fills the flat retCode field.
    */
   public CompatibleErrorResponse(String returnCode, String errorMsg, int status, int returnCodeV2,String errorCode,String serviceName, String traceId) {
	        addOldReturn(returnCode, errorMsg, status);
	        setReturnCode(returnCodeV2);
	        List<String> errorVars = new ArrayList<String>();
	        final int serviceNameIndex = 0;
	        errorVars.add(serviceNameIndex, serviceName);
	        final int traceIDIndex = 1;
	        errorVars.add(traceIDIndex, traceId);
	        addError(errorCode, errorMsg,errorVars);
	 }
    
    
    //returnCode
    private String retCode = null;
    
    //errorMsg
    private String errorMsg = null;
    
    /**
     * retCode.
     * 
     * @return the retCode.
     */
    public String getRetCode()
    {
        return retCode;
    }
    
    /**
     * retCode.
     * 
     * @param retCode
     *            retCode.
     */
    public void setRetCode(String retCode)
    {
        this.retCode = retCode;
    }
    
    /**
     * errorMsg.
     * 
     * @return the errorMsg.
     */
    public String getErrorMsg()
    {
        return errorMsg;
    }
    
    /**
     * errorMsg.
     * 
     * @param errorMsg
     *            errorMsg.
     */
    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }
    
    /**
     * <兼容性接口>
     * 
     * @param returnCode returnCode
     * @param errorMsg errorMsg
     */
    public void addOldReturn(String returnCode, String errorMsg)
    {
        this.setRetCode(returnCode);
        this.setErrorMsg(errorMsg);
    }

    /**
     * The status becomes the data payload inside a new ConnData, so this form replaces any data
     * set before it.
     */
    public void addOldReturn(String returnCode, String errorMsg, int status) {
        this.setRetCode(returnCode);
        this.setErrorMsg(errorMsg);
        ConnData connData = new ConnData();
        connData.setStatus(status);
        this.setData(connData);
    }
    
    /**
     * The vars list is stored by reference in the ErrorV2, so later changes to the caller's list
     * show up in this response.
     */
    public void addError(String errorCode, String msg, List<String> vars)
    {
        ErrorV2 error = new ErrorV2();
        error.setErrorCode(errorCode);
        error.setErrorMessage(msg);
        error.setErrorVars(vars);
        this.addError(error);
    }
}
