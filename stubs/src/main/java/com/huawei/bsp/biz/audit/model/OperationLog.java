/*
 * Stand-in for the platform SDK operation log: who did what from where, on which object, with
 * which severity and result, in both languages; sent to the audit service as JSON.
 */
package com.huawei.bsp.biz.audit.model;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;

public class OperationLog extends AuditLog {
    private final String operation;

    private final LogSeverity level;

    private final String userName;

    private final String source;

    private final String terminal;

    private final String targetObj;

    private final AuditResult result;

    private String domainName;

    private String targetObjSecond;

    private String operationSecond;

    private String sourceSecond;

    public OperationLog(String operation, LogSeverity level, String userName, String source, String terminal,
        String targetObj, AuditResult result) {
        this.operation = operation;
        this.level = level;
        this.userName = userName;
        this.source = source;
        this.terminal = terminal;
        this.targetObj = targetObj;
        this.result = result;
    }

    public String getOperation() {
        return operation;
    }

    public LogSeverity getLevel() {
        return level;
    }

    public String getUserName() {
        return userName;
    }

    public String getSource() {
        return source;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTargetObj() {
        return targetObj;
    }

    public AuditResult getResult() {
        return result;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getTargetObjSecond() {
        return targetObjSecond;
    }

    public void setTargetObjSecond(String targetObjSecond) {
        this.targetObjSecond = targetObjSecond;
    }

    public String getOperationSecond() {
        return operationSecond;
    }

    public void setOperationSecond(String operationSecond) {
        this.operationSecond = operationSecond;
    }

    public String getSourceSecond() {
        return sourceSecond;
    }

    public void setSourceSecond(String sourceSecond) {
        this.sourceSecond = sourceSecond;
    }
}
