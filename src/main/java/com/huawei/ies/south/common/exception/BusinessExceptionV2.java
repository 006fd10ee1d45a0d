/*
 * Carries, on top of the code and message kept by BusinessException, an integer return code, a
 * list of ErrorV2 entries serialized under the JSON name "error", and an optional data payload.
 * Each constructor that takes error vars, or a service name and trace ID, builds one ErrorV2 from
 * the exception's own code and message through addError. That method creates the list on first
 * use, so the list exists only after an error has been added or set.
 */
package com.huawei.ies.south.common.exception;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.cloudsop.snb.response.ErrorV2;

import java.util.ArrayList;
import java.util.List;

public class BusinessExceptionV2 extends BusinessException {
	private static final long serialVersionUID = -4939429249122874246L;

	/**
	 * Stays 0 when a constructor without a returnCode argument is used.
	 */
	private int returnCode = 0;

	/**
	 * Null until addError or setError runs, so getError returns null for exceptions built without
	 * error vars.
	 */
	@JsonProperty("error")
	private List<ErrorV2> error = null;

	/**
	 * Only the constructor that takes a data argument, or setData, fills this; otherwise it stays
	 * null.
	 */
	private Object data = null;

	public BusinessExceptionV2(String errorCode, String errorMsg) {
		super(errorCode, errorMsg);
	}

	public BusinessExceptionV2(String errorCode, String errorMsg, Throwable exception) {
		super(errorCode, errorMsg, exception);
	}

	public BusinessExceptionV2(String errorCode, String errorMsg, int returnCode) {
		super(errorCode, errorMsg);
		this.setReturnCode(returnCode);
	}

	public BusinessExceptionV2(String errorCode, String errorMsg, Throwable exception, int returnCode) {
		super(errorCode, errorMsg, exception);
		this.setReturnCode(returnCode);
	}

	/**
	 * The service name goes to error var 0 and the trace ID to var 1, in that order, inside one
	 * ErrorV2 entry that reuses errorCode and errorMsg.
	 */
	public BusinessExceptionV2(String errorCode, String errorMsg, int returnCode, String serviceName, String traceId) {
		super(errorCode, errorMsg);
		this.setReturnCode(returnCode);
		List<String> errorVars = new ArrayList<String>();
		// Index 0 must be filled before index 1, since add(1, ...) on an empty list throws
		// IndexOutOfBoundsException; in this order the two calls simply append, giving
		// [serviceName, traceId].
		errorVars.add(0, serviceName);
		errorVars.add(1, traceId);
		this.addError(errorCode, errorMsg, errorVars);
	}

	public BusinessExceptionV2(String errorCode, String errorMsg, Throwable exception, int returnCode,
			String serviceName, String traceId) {
		super(errorCode, errorMsg, exception);
		this.setReturnCode(returnCode);
		List<String> errorVars = new ArrayList<String>();
		errorVars.add(0, serviceName);
		errorVars.add(1, traceId);
		this.addError(errorCode, errorMsg, errorVars);
	}

	public BusinessExceptionV2(String errorCode, String errorMsg, int returnCode, List<String> errorVars) {
		super(errorCode, errorMsg);
		this.setReturnCode(returnCode);
		// The single entry repeats the exception's code and message, with errorVars passed through
		// unchanged.
		this.addError(errorCode, errorMsg, errorVars);
	}

	public BusinessExceptionV2(String errorCode, String errorMsg, Throwable exception, int returnCode,
			List<String> errorVars) {
		super(errorCode, errorMsg, exception);
		this.setReturnCode(returnCode);
		this.addError(errorCode, errorMsg, errorVars);
	}

	public BusinessExceptionV2(String errorCode, String errorMsg, int returnCode, List<String> errorVars, Object data) {
		super(errorCode, errorMsg);
		this.setReturnCode(returnCode);
		this.addError(errorCode, errorMsg, errorVars);
		// The only constructor that sets data; it runs after the error entry is added, and the two
		// steps do not depend on each other.
		this.setData(data);
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public List<ErrorV2> getError() {
		return error;
	}

	public void setError(List<ErrorV2> error) {
		this.error = error;
	}

	/**
	 * Creates the list lazily and then appends, so repeated calls accumulate entries and
	 * duplicates are kept.
	 */
	public void addError(ErrorV2 error) {
		if (this.error == null) {
			this.error = new ArrayList<ErrorV2>();
		}
		this.error.add(error);
	}

	/**
	 * Builds the entry and delegates to addError(ErrorV2), so the lazy list creation lives in one
	 * place.
	 */
	public void addError(String errorCode, String errorMsg, List<String> errorVars) {
		ErrorV2 errorData = new ErrorV2();
		errorData.setErrorCode(errorCode);
		errorData.setErrorMessage(errorMsg);
		errorData.setErrorVars(errorVars);
		this.addError(errorData);
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
