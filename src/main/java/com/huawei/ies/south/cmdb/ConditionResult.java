/*
 * Immutable result of reading a condition: a flag saying whether a condition was present, plus its
 * key and value.
 */
package com.huawei.ies.south.cmdb;

/**
 * condition 解析结果：是否带条件，以及条件的键和值
 * 
 */
public class ConditionResult {
	
	/** 键 */
	private final String key;
	
	/** 值 */
	private final String value;
	
	/** 是否带条件 */
	private final boolean containCondition;

	public ConditionResult(boolean containCondition) {
		// The flag-only form leaves key and value null, for the case with nothing to look up.
		this(null, null, containCondition);
	}

	public ConditionResult(String key, String value, boolean containCondition) {
		this.key = key;
		this.value = value;
		this.containCondition = containCondition;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public boolean isContainCondition() {
		return containCondition;
	}
}
