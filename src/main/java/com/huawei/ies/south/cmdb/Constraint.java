/*
 * Mutable bean for one simple constraint: an attribute name, an operator string and an untyped
 * value.
 */
package com.huawei.ies.south.cmdb;

/**
 * 简单属性查询约束：属性名、操作符、值
 * 
 */
public class Constraint {
	
	/** 属性名 */
	private String name;
	
	/** 操作符，如 "like"、"in" */
	private String operator;
	
	/** 属性值 */
	private Object value;

	/**
	 * Lets the object be built empty and filled through the setters.
	 */
	public Constraint() {
	}

	public Constraint(String name, String operator, Object value) {
		this.name = name;
		this.operator = operator;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Untyped, so it may hold a single value for "like" or a collection for "in".
	 */
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
