/*
 * Stand-in for the platform SDK system log: an operation of the system itself, with no user or
 * terminal; sent to the audit service as JSON.
 */
package com.huawei.bsp.biz.audit.model;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;

public class SystemLog extends AuditLog {
    private final String operation;

    private final LogSeverity level;

    private final AuditResult result;

    private final String source;

    public SystemLog(String operation, LogSeverity level, AuditResult result, String source) {
        this.operation = operation;
        this.level = level;
        this.result = result;
        this.source = source;
    }

    public String getOperation() {
        return operation;
    }

    public LogSeverity getLevel() {
        return level;
    }

    public AuditResult getResult() {
        return result;
    }

    public String getSource() {
        return source;
    }
}
