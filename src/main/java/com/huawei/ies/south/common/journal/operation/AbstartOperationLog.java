/*
 * Builds operation audit records for HTTP requests. Each public method pairs a severity (WARNING,
 * MINOR or RISK) with a result (SUCCESSFUL or FAILURE) and passes both to createInstance.
 * createInstance reads the user name and remote address from the request, resolves the operation
 * and target keys into text in the current and second language, and takes the domain name from the
 * request token. It then wraps the filled OperationLog in a new LoggerUtil, using source texts
 * from getSource and getSourceSecond, which subclasses such as OperLog supply.
 */
package com.huawei.ies.south.common.journal.operation;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;
import com.huawei.bsp.biz.audit.model.OperationLog;
import com.huawei.bsp.biz.util.HttpUtil;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;
import com.huawei.cloudsop.common.tokenhelper.token.CommonTokenManager;
import com.huawei.cloudsop.common.tokenhelper.token.TokenMapObj;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.ies.south.common.journal.AbstartLog;
import com.huawei.ies.south.common.journal.LoggerUtil;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstartOperationLog extends AbstartLog
{
    /**
     * Used only to report token decryption failures in getDomainNameByToken.
     */
    private static final SouthLog LOG = SouthLogFactory.getLogger(AbstartOperationLog.class);

    /**
     * operation and targetObj are message keys, not display text. Each key is resolved twice: once
     * in the current language for the OperationLog constructor, and once in LoggerUtil.SECOND_LANG
     * for the second-language fields. A new LoggerUtil and OperationLog are created on every call.
     */
    protected LoggerUtil createInstance(HttpContext context, String operation, String targetObj, LogSeverity logLevel,
        AuditResult audit)
    {
        LoggerUtil log = new LoggerUtil();
        String userName = HttpUtil.getUserName(context.getHttpServletRequest());
        String terminal = HttpUtil.getRemoteAddr(context.getHttpServletRequest());
        OperationLog operationLog = new OperationLog(MessageUtil.getMessage(operation),
            logLevel, userName,
            getSource(),
            terminal, MessageUtil.getMessage(targetObj), audit);
        // The domain name becomes an empty string when the token map is null or decryption throws
        // AuthServiceException, so the record is still built.
        operationLog.setDomainName(getDomainNameByToken(context.getHttpServletRequest()));
        operationLog.setTargetObjSecond(MessageUtil.getMessage(targetObj, LoggerUtil.SECOND_LANG));
        operationLog.setOperationSecond(MessageUtil.getMessage(operation, LoggerUtil.SECOND_LANG));
        operationLog.setSourceSecond(getSourceSecond());
        log.setOperLog(operationLog);
        return log;
    }

    /**
     * Static, so it can be called without a log instance. Only AuthServiceException is caught; it
     * is logged and gives the same empty result as a null token map.
     */
    public static String getDomainNameByToken(HttpServletRequest request) {
        try {

            TokenMapObj tokenMapObj = CommonTokenManager.getInstanse().decryptToken(request);
            return tokenMapObj == null ? "" : tokenMapObj.getDomainName();
        } catch (AuthServiceException e) {
            LOG.error("prase Token error.", e);
            return "";
        }
    }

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
