/*
 * Wraps the OperLog fetched for one service name. The get...OperLog methods start a LoggerUtil
 * entry at minor, risk or warning level with a success or fail outcome. The setDetail methods then
 * fill in that entry's text and hand the same entry back, so calls can be chained.
 */
package com.huawei.cloudsop.snb.southcbb.util.operation;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.ies.south.common.journal.LoggerUtil;
import com.huawei.ies.south.common.journal.operation.OperLog;
import com.huawei.ies.south.common.journal.util.IESLoggerFactory;

public class SouthOperationLog {
    /**
     * Package-private and set only by the constructor; all six get...OperLog methods call through
     * it.
     */
    OperLog operLog = null;
    
    public SouthOperationLog(String serviceName) {
        operLog = IESLoggerFactory.getOperLoggers(serviceName);
    }
    
    public LoggerUtil getMinorFailOperLog(HttpContext context, String operation, String targetObj) {
        return operLog.minorFail(context, operation, targetObj);
    }
    
    public LoggerUtil getMinorSuccessOperLog(HttpContext context, String operation, String targetObj) {
        return operLog.minorSuccess(context, operation, targetObj);
    }
    
    public LoggerUtil getRiskFailOperLog(HttpContext context, String operation, String targetObj) {
        return operLog.riskFail(context, operation, targetObj);
    }
    
    public LoggerUtil getRiskSuccessOperLog(HttpContext context, String operation, String targetObj) {
        return operLog.riskSuccess(context, operation, targetObj);
    }
    
    public LoggerUtil getWarningFailOperLog(HttpContext context, String operation, String targetObj) {
        return operLog.warningFail(context, operation, targetObj);
    }
    
    public LoggerUtil getWarningSuccessOperLog(HttpContext context, String operation, String targetObj) {
        return operLog.warningSuccess(context, operation, targetObj);
    }
    
    /**
     * detail goes through MessageUtil.getMessage and the returned text is stored; only the
     * primary-language detail is set here.
     */
    public LoggerUtil setDetail(LoggerUtil log, String detail) {
        log.setDetail(MessageUtil.getMessage(detail));
        return log;
    }
    
    /**
     * The specific values go unchanged to LoggerUtil.setDetail along with the looked-up text.
     */
    public LoggerUtil setDetail(LoggerUtil log, String detail, String... specific) {
        log.setDetail(MessageUtil.getMessage(detail), specific);
        return log;
    }
    
    /**
     * Sets both languages from one detail: the primary text and the LoggerUtil.SECOND_LANG text,
     * each looked up separately.
     */
    public LoggerUtil setDetails(LoggerUtil log, String detail) {
        log.setDetail(MessageUtil.getMessage(detail));
        log.setDetailSecond(MessageUtil.getMessage(detail, LoggerUtil.SECOND_LANG));
        return log;
    }
    
    public LoggerUtil setDetails(LoggerUtil log, String detail, String... specific) {
        log.setDetail(MessageUtil.getMessage(detail), specific);
        log.setDetailSecond(MessageUtil.getMessage(detail, LoggerUtil.SECOND_LANG), specific);
        return log;
    }
    
    /**
     * Touches only the second-language detail, leaving any primary detail as it was.
     */
    public LoggerUtil setDetailSecond(LoggerUtil log, String detail, String... specific) {
        log.setDetailSecond(MessageUtil.getMessage(detail, LoggerUtil.SECOND_LANG), specific);
        return log;
    }
}
