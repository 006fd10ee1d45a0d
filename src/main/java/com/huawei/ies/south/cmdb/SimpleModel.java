package com.huawei.ies.south.cmdb;

/**
 * 简单属性查询约束条件模型
 * 
 * 
 */
public class SimpleModel {
	
	/** 简单属性查询条件 */
	private Constraint constraint;
	
	/** 操作符 "AND"/"OR" */
	private String logOp; 

	/**
	 * 获取简单属性查询条件
	 * 
	 * @return 简单属性查询条件
	 */
	public Constraint getConstraint() {
		// CMDBUtils.createSimpleModel builds these, and createComplexCondition serializes
		// constraint and logOp together through fastjson.
		return constraint;
	}

	/**
	 * 设置简单属性查询条件
	 * 
	 * @param constraint 简单属性查询条件
	 */
	public void setConstraint(Constraint constraint) {
		this.constraint = constraint;
	}

	/**
	 * 获取简单属性之间的操作符 AND/OR
	 * 
	 * @return 简单属性之间的操作符
	 */
	public String getLogOp() {
		return logOp;
	}

	/**
	 * 设置简单属性之间的操作符
	 * 
	 * @param logOp 简单属性之间的操作符
	 */
	public void setLogOp(String logOp) {
		this.logOp = logOp;
	}

}
