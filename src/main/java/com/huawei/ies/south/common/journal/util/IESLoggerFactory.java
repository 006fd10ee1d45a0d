/*
 * Creates journal loggers: OperLog, ScyLog and SysLog objects built either from a plain source
 * string or from a message key resolved in the default and the second language. It also keeps one
 * shared OperLog and one shared SysLog, built once when the class loads, whose source comes from
 * the service.log.source message entry.
 */
package com.huawei.ies.south.common.journal.util;

import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.ies.south.common.journal.LoggerUtil;
import com.huawei.ies.south.common.journal.operation.OperLog;
import com.huawei.ies.south.common.journal.security.ScyLog;
import com.huawei.ies.south.common.journal.system.SysLog;

/**
 * 日志工厂类
 *  1.提供普通构造器，内部直接new
 *  2.提供双语言的审计日志和安全日志创建接口
 *  3.提供单例的日志获取接口，少用，除非特殊流程
 */
public class IESLoggerFactory {

    /**
     * 日志源名称的配置项
     */
    private static final String SOURCE = "service.log.source";

    /**
     * 系统日志静态单例，不要改变引用
     */
    private static final SysLog SYSINST = new SysLog(getSource());

    /**
     * 操作日志静态单例，不要改变引用
     */
    private static final OperLog OPERINST = new OperLog(getSource());

    /**
     * 获取审计日志
     * @param source 审计源
     * @return 审计日志
     */
    public static OperLog getOperLogger(String source) {
        return new OperLog(source);
    }

    /**
     * 获取双语言审计日志
     * @param source 审计内容
     * @return 审计日志
     */
    public static OperLog getOperLoggers(String source) {
        // Resolves source as a message key twice, once in the default language and once in
        // LoggerUtil.SECOND_LANG, and passes both texts to the two-argument constructor.
        return new OperLog(MessageUtil.getMessage(source),
                MessageUtil.getMessage(source, LoggerUtil.SECOND_LANG));
    }

    /**
     * 获取安全审计日志
     * @param source 审计内容
     * @return 安全审计日志
     */
    public static ScyLog getScyLoggers(String source) {
        // Uses the same two-language lookup as getOperLoggers, but for a security log.
        return new ScyLog(MessageUtil.getMessage(source),
                MessageUtil.getMessage(source, LoggerUtil.SECOND_LANG));
    }

    /**
     * 获取系统日志
     * @param source 审计源
     * @return 系统日志
     */
    public static SysLog getSysLogger(String source) {
        return new SysLog(source);
    }

    /**
     * 请少使用，单例模式日志，需要特定场景
     * @return 审计单例
     */
    public static OperLog getFixedOperLogger() {
        return OPERINST;
    }

    /**
     * 请少使用，单例模式日志，需要特定场景
     * @return 系统单例
     */
    public static SysLog getFixedSysLogger() {
        return SYSINST;
    }

    /**
     * 获取日志源名称，未配置时用Unknow填充
     * @return 日志源名称
     */
    private static String getSource() {
        String source = MessageUtil.getMessage(SOURCE);
        // The lookup can return the key wrapped in exclamation marks, which the code treats as not
        // configured, so the fallback name Unknow is used instead.
        if ("!service.log.source!".equals(source)) {
            source = "Unknow";
        }

        return source;
    }

}
