/*
 * Stand-in for the platform SDK audit log severities.
 */
package com.huawei.bsp.biz.audit.ann;

public enum LogSeverity {
    WARNING,
    MINOR,
    RISK
}
