/*
 * Checked exception that carries a string error code alongside its message. The three-argument
 * form also keeps the underlying exception as the cause.
 */
package com.huawei.ies.south.common.exception;

/**
 * Business exception with an error code beside its message.
 */
public class BusinessException extends Exception {
	private static final long serialVersionUID = 3905305453539466212L;

	private final String errorCode;

	public BusinessException(String errorCode, String errorMsg) {
		super(errorMsg);
		this.errorCode = errorCode;
	}

	public BusinessException(String errorCode, String errorMsg, Throwable exception) {
		super(errorMsg, exception);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
