package com.huawei.ies.south.common.exception;

/**
 * 自定义异常基类.
 */
public class SouthCBBException extends Exception {

    /**
     * The Constant serialVersionUID
     */
    private static final long serialVersionUID = 6290335417588528396L;

    /**
     * 默认构造函数.
     */
    public SouthCBBException() {
        super();
    }

    /**
     * 构造函数.
     * @param throwable  原始异常
     */
    public SouthCBBException(Throwable throwable) {
        // Per Throwable, the message becomes cause.toString() when the cause is non-null.
        super(throwable);
    }

    /**
     * 构造函数.
     * @param message  异常描述
     */
    public SouthCBBException(String message) {
        super(message);
    }

    /**
     * 构造函数.
     * @param message  异常描述
     * @param throwable  原始异常
     */
    public SouthCBBException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
