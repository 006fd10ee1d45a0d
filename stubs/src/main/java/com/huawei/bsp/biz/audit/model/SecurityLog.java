/*
 * Stand-in for the platform SDK security log: an operation log that the audit service keeps
 * apart, as security events.
 */
package com.huawei.bsp.biz.audit.model;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;

public class SecurityLog extends OperationLog {
    public SecurityLog(String operation, LogSeverity level, String userName, String source, String terminal,
        String targetObj, AuditResult result) {
        super(operation, level, userName, source, terminal, targetObj, result);
    }
}
