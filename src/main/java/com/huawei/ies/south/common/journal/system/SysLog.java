/*
 * System-log builder whose only constructor takes the source text that getSource returns.
 */
package com.huawei.ies.south.common.journal.system;

/*
 * 系统运行日志
 */

public class SysLog extends AbstartSystemLog {
	String source = null;

	String sourceSecond;

	public SysLog(String source) {
		this.source = source;
	}

	@Override
	protected String getSource() {
		return source;
	}

	@Override
	public String getSourceSecond() {
		return sourceSecond;
	}
}
