package com.huawei.ies.south.cmdb;

/**
 * cmdb异常封装类
 *
 */
@SuppressWarnings("PMD:OnlyOneReturn")
public class CMDBException extends Exception {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -6995342873505570762L;
    
    /** 
     * 通过异常消息构造异常。 
     * 
     * @param errorMsg 异常消息。
     */
    public CMDBException(String errorMsg) {
        // This is a checked exception for CMDB failures. The Throwable-only constructor takes its
        // message from cause.toString().
        super(errorMsg);
    }
    
    /** 
     * 通过原始异常构造异常。 
     * 
     * @param exception 原始异常。 
     */
    public CMDBException(Throwable exception) {
        super(exception);
    }
    
    /** 
     * 通过异常消息和原始异常构造异常。 
     * 
     * @param errorMsg 异常消息。 
     * @param exception 原始异常。 
     */
    public CMDBException(String errorMsg, Throwable exception) {
        super(errorMsg, exception);
    }
}
