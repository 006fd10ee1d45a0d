/*
 * Stand-in for the platform SDK audit results.
 */
package com.huawei.bsp.biz.audit.ann;

public enum AuditResult {
    SUCCESSFUL,
    FAILURE
}
