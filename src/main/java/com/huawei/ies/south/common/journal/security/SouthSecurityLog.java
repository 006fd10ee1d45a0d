/*
 * Facade for writing the security logs of one service. The constructor gets a ScyLog from
 * IESLoggerFactory by service name, and the getters forward to that ScyLog's severity and result
 * builders. The detail setters take the LoggerUtil a getter returned and give the same object
 * back, so calls can be chained.
 */
package com.huawei.ies.south.common.journal.security;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.ies.south.common.journal.LoggerUtil;
import com.huawei.ies.south.common.journal.util.IESLoggerFactory;

public class SouthSecurityLog {
    /** 安全日志 */
    ScyLog scyLog = null;

    /**
     * The ScyLog is fetched once here and reused by every getter; if the factory returns null,
     * each getter throws a NullPointerException.
     */
    public SouthSecurityLog(String serviceName) {
        // 初始化安全日志
        scyLog = IESLoggerFactory.getScyLoggers(serviceName);

    }

    public LoggerUtil getMinorFailScyLog(HttpContext context,
                                         String operation,
                                         String targetObj) {
        return scyLog.minorFail(context, operation, targetObj);
    }

    public LoggerUtil getMinorSuccessScyLog(HttpContext context,
                                            String operation,
                                            String targetObj) {
        return  scyLog.minorSuccess(context, operation, targetObj);
    }

    public LoggerUtil getRiskFailScyLog(HttpContext context,
                                        String operation,
                                        String targetObj) {
        return scyLog.riskFail(context, operation, targetObj);
    }

    public LoggerUtil getRiskSuccessScyLog(HttpContext context,
                                           String operation,
                                           String targetObj) {
        return scyLog.riskSuccess(context, operation, targetObj);
    }

    public LoggerUtil getWarningFailScyLog(HttpContext context,
                                           String operation,
                                           String targetObj) {
        return scyLog.warningFail(context, operation, targetObj);
    }

    public LoggerUtil getWarningSuccessScyLog(HttpContext context,
                                              String operation,
                                              String targetObj) {
        return  scyLog.warningSuccess(context, operation, targetObj);
    }

    /**
     * 需要国际化：detail为国际化资源的key，按当前系统语言取出文本后设为日志详情
     */
    public LoggerUtil setDetail(LoggerUtil log, String detail) {
        // Only the current-language detail is set; the second-language detail is left as it was.
        log.setDetail(MessageUtil.getMessage(detail));
        return log;
    }

    /**
     * 按国际化key设置日志详情，specific为填充的参数
     */
    public LoggerUtil setDetail(LoggerUtil log, String detail, String... specific) {
        log.setDetail(MessageUtil.getMessage(detail), specific);
        return log;
    }

    /**
     * 同时设置当前语言和第二语言的日志详情
     */
    public LoggerUtil setDetails(LoggerUtil log, String detail) {
        // Both calls use the same key, so the two details are the two language versions of one
        // message.
        log.setDetail(MessageUtil.getMessage(detail));
        log.setDetailSecond(MessageUtil.getMessage(detail, LoggerUtil.SECOND_LANG));
        return log;
    }

    /**
     * 同时设置当前语言和第二语言的日志详情，specific为填充的参数
     */
    public LoggerUtil setDetails(LoggerUtil log, String detail, String... specific) {
        log.setDetail(MessageUtil.getMessage(detail), specific);
        // The same specific arguments are passed to both language versions of the detail.
        log.setDetailSecond(MessageUtil.getMessage(detail, LoggerUtil.SECOND_LANG), specific);
        return log;
    }

    /**
     * 设置第二语言的日志详情
     */

    public LoggerUtil setDetailSecond(LoggerUtil log, String detail, String... specific) {
        // The current-language detail is left untouched.
        log.setDetailSecond(MessageUtil.getMessage(detail, LoggerUtil.SECOND_LANG) ,specific);
        return log;
    }


}
