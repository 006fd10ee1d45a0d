/*
 * Checked exception with two forms: one takes a message, the other wraps a cause whose toString
 * becomes the message.
 */
package com.huawei.ies.south.common.ssl;

/**
 * Description: SSL证书同步和SslContextFactory创建失败时抛出的异常
 *
 */
public class SslException extends Exception {
    private static final long serialVersionUID = 1L;

    public SslException(String message) {
        super(message);
    }

    public SslException(Throwable cause) {
        super(cause);
    }
}
