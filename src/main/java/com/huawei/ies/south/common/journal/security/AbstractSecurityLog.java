/*
 * Builds security audit records the same way as the operation-log builder, but with a SecurityLog
 * payload. Each public method fixes one severity and result pair and calls createInstance.
 * createInstance takes the user and remote address from the request, resolves the operation and
 * target keys in the current and second languages, and adds the source texts supplied by the
 * subclass.
 */
package com.huawei.ies.south.common.journal.security;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;
import com.huawei.bsp.biz.audit.model.SecurityLog;
import com.huawei.bsp.biz.util.HttpUtil;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.ies.south.common.journal.AbstartLog;
import com.huawei.ies.south.common.journal.LoggerUtil;

public abstract class AbstractSecurityLog extends AbstartLog
{
    /**
     * Unlike the operation variant, no domain name is read from a token, so no token decryption
     * happens here. The SecurityLog is stored through setOperLog, and each call returns a new
     * LoggerUtil.
     */
    protected LoggerUtil createInstance(HttpContext context, String operation, String targetObj,
            LogSeverity logLevel, AuditResult audit)
    {
        LoggerUtil log = new LoggerUtil();
        String userName = HttpUtil.getUserName(context.getHttpServletRequest());
        String terminal = HttpUtil.getRemoteAddr(context.getHttpServletRequest());
        SecurityLog securityLog = new SecurityLog(MessageUtil.getMessage(operation),
            logLevel, userName,
            getSource(),
            terminal, MessageUtil.getMessage(targetObj), audit);
        securityLog.setTargetObjSecond(MessageUtil.getMessage(targetObj, LoggerUtil.SECOND_LANG));
        securityLog.setOperationSecond(MessageUtil.getMessage(operation, LoggerUtil.SECOND_LANG));
        securityLog.setSourceSecond(getSourceSecond());
        log.setOperLog(securityLog);
        return log;
    }

    /**
     * Each of these wrappers only chooses the severity and result; for example, minorFail gives
     * MINOR with AuditResult.FAILURE.
     */
    public LoggerUtil warningSuccess(HttpContext context, String operation, String targetObj)
    {
        return createInstance(context,
                operation,
                targetObj, LogSeverity.WARNING, AuditResult.SUCCESSFUL);
    }

    public LoggerUtil warningFail(HttpContext context, String operation, String targetObj)
    {
        return createInstance(context,
                operation,
                targetObj, LogSeverity.WARNING, AuditResult.FAILURE);
    }

    public LoggerUtil minorSuccess(HttpContext context, String operation, String targetObj)
    {
        return createInstance(context,
                operation,
                targetObj, LogSeverity.MINOR, AuditResult.SUCCESSFUL);
    }

    public LoggerUtil minorFail(HttpContext context, String operation, String targetObj)
    {
        return createInstance(context,
                operation,
                targetObj, LogSeverity.MINOR, AuditResult.FAILURE);
    }

    public LoggerUtil riskSuccess(HttpContext context, String operation, String targetObj)
    {
        return createInstance(context,
                operation,
                targetObj, LogSeverity.RISK, AuditResult.SUCCESSFUL);
    }

    public LoggerUtil riskFail(HttpContext context, String operation, String targetObj)
    {
        return createInstance(context,
                operation,
                targetObj, LogSeverity.RISK, AuditResult.FAILURE);
    }
}
