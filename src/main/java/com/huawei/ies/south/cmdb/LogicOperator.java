/*
 * Two logical connectives between query conditions; each stores a name text equal to its constant
 * name.
 */
package com.huawei.ies.south.cmdb;

/**
 * 查询条件之间的逻辑操作符
 * 
 */
public enum LogicOperator {
	
	/** 与 */
	AND("AND"),
	
	/** 或 */
	OR("OR");
	
	/** 操作符名 */
	private final String name;

	LogicOperator(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
