/*
 * Models a query condition as a list of items, each of which may hold one simple constraint.
 * getSearchInfo reduces the list to the name and value of the first usable constraint and ignores
 * its operator.
 */
package com.huawei.ies.south.cmdb;

import java.util.ArrayList;

/**
 * 查询条件 [{"simple":{"name":"resName","operator":"like","value":"x"}}] 的模型
 * 
 */
public class Condition extends ArrayList<Condition.Item> {
	
	private static final long serialVersionUID = -4171519716484226546L;

	/**
	 * 取第一个简单条件的属性名和值
	 * 
	 * @return 查询信息，没有简单条件时为null
	 */
	public SearchInfo getSearchInfo() {
		// Null items and items without a simple constraint are skipped. Only the first match is
		// used, so later constraints never affect the result.
		for (Item item : this) {
			if (item != null && item.getSimple() != null) {
				Constraint simple = item.getSimple();
				Object value = simple.getValue();
				// Non-string values are turned into text. For example, an Integer 5 becomes "5",
				// while a null value stays null rather than becoming "null".
				return new SearchInfo(simple.getName(), value == null ? null : String.valueOf(value));
			}
		}
		// Returned for an empty list, or when no item holds a simple constraint.
		return null;
	}

	/**
	 * 条件项
	 */
	public static class Item {
		private Constraint simple;

		public Constraint getSimple() {
			return simple;
		}

		public void setSimple(Constraint simple) {
			this.simple = simple;
		}
	}

	/**
	 * 查询信息：键和值
	 */
	public static class SearchInfo {
		private final String key;

		private final String value;

		public SearchInfo(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}
}
