/*
 * Stand-in for the platform SDK service exception: an id, an HTTP code and the texts that
 * explain the error.
 */
package com.huawei.bsp.remoteservice.exception;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private String id;

    private int httpCode;

    private ExceptionArgs exceptionArgs;

    public ServiceException() {
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String id, String message) {
        super(message);
        this.id = id;
    }

    public ServiceException(String id, Throwable cause) {
        super(id, cause);
        this.id = id;
    }

    public ServiceException(String id, int httpCode) {
        this.id = id;
        this.httpCode = httpCode;
    }

    public ServiceException(String id, int httpCode, ExceptionArgs exceptionArgs) {
        this(id, httpCode);
        this.exceptionArgs = exceptionArgs;
    }

    public String getId() {
        return id;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public ExceptionArgs getExceptionArgs() {
        return exceptionArgs;
    }

    public void setExceptionArgs(ExceptionArgs exceptionArgs) {
        this.exceptionArgs = exceptionArgs;
    }
}
