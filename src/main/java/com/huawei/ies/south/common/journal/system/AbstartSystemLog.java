/*
 * Builds system run logs that carry no request data. Each public method picks a severity and
 * result and calls createInstance, which wraps a SystemLog holding the subclass source in a new
 * LoggerUtil.
 */
package com.huawei.ies.south.common.journal.system;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;
import com.huawei.bsp.biz.audit.model.SystemLog;
import com.huawei.ies.south.common.journal.AbstartLog;
import com.huawei.ies.south.common.journal.LoggerUtil;

/**
 * 系统日志抽象类
 */
public abstract class AbstartSystemLog extends AbstartLog {
	protected LoggerUtil createInstance(String operation,
			LogSeverity logLevel, AuditResult audit) {
		LoggerUtil log = new LoggerUtil();
        // The operation string is stored as given. Unlike the operation and security builders, it
        // is not resolved through MessageUtil, and no second-language fields are set.
        log.setOperLog(new SystemLog(operation,
				logLevel, audit, getSource()));
        return log;
    }

	public LoggerUtil warnSuccess(String operation) {
		return createInstance(operation, LogSeverity.WARNING,
				AuditResult.SUCCESSFUL);
    }

	public LoggerUtil warnfail(String operation) {
		return createInstance(operation, LogSeverity.WARNING, AuditResult.FAILURE);
    }

	public LoggerUtil minorSuccess(String operation) {
		return createInstance(operation, LogSeverity.MINOR, AuditResult.SUCCESSFUL);
    }

	public LoggerUtil minorfail(String operation) {
		return createInstance(operation, LogSeverity.MINOR, AuditResult.FAILURE);
    }

	public LoggerUtil riskSuccess(String operation) {
		return createInstance(operation, LogSeverity.RISK, AuditResult.SUCCESSFUL);
    }

	public LoggerUtil riskfail(String operation) {
		return createInstance(operation, LogSeverity.RISK, AuditResult.FAILURE);
    }

}
