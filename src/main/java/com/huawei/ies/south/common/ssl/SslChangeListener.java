/*
 * Callback invoked when the SSL configuration changes.
 */
package com.huawei.ies.south.common.ssl;

/**
 * Description: SSL配置变更监听器
 *
 */
public interface SslChangeListener {
    void onSslChanged();
}
