package com.huawei.ies.south.cmdb;

import java.util.ArrayList;
import java.util.List;

/**
 * 复杂属性查询约束条件模型
 * 
 */
public class ComplexModel {
	
	/** 操作符 "AND"/"OR" */
	private String logOp; 
	
	/** 复杂属性查询条件，可以嵌套查询 */
	private List<Object> complex;
	
	/**
	 * 初始化函数
	 */
	public ComplexModel() {
		init();
	}
	
	/**
	 * 内部初始化
	 */
	private void init() {
		// complex starts as an empty list, so getComplex returns null only after setComplex(null).
		// Entries are Objects so both simple and nested models fit.
		complex = new ArrayList<Object>();
	}

	/**
	 * 返回复杂属性查询条件
	 * 
	 * @return 复杂属性查询条件
	 */
	public List<Object> getComplex() {
		return complex;
	}

	/**
	 * 设置复杂属查询条件
	 * 
	 * @param complex 复杂属性查询条件
	 */
	public void setComplex(List<Object> complex) {
		this.complex = complex;
	}

	/**
	 * 返回复杂属性之间操作符
	 * 
	 * @return 复杂属性之间操作符
	 */
	public String getLogOp() {
		return logOp;
	}

	/**
	 * 设置复杂属性之间操作符
	 * 
	 * @param logOp 复杂属性之间操作符
	 */
	public void setLogOp(String logOp) {
		this.logOp = logOp;
	}
	
}
