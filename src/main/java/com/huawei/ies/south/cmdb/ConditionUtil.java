/*
 * Reads a search key and value out of a JSON condition string, checks a value against a regex, and
 * builds a resId "in" condition from a comma-separated id list. isContainConditionWithNullCheck
 * screens out the literal "null" before delegating to isContainCondition. That method's
 * ConditionResult carries false only for empty input. Otherwise it carries true, with a key and
 * value, or with nulls when parsing yields nothing usable.
 */
package com.huawei.ies.south.cmdb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.snb.sdk.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 从condition中取值的 util ...
 * 
 */
public class ConditionUtil {
    
    private static final SouthLog LOG = SouthLogFactory.getLogger(ConditionUtil.class);
    
    /**
     * condition 为
     * [{"simple":{"name":"resName","operator":"like","value":"asdlhf"}}]
     * @param condition condition
     * @return result
     */
    public static ConditionResult isContainCondition(String condition) {
        Condition.SearchInfo searchInfo = null;
        String key = null;
        String value = null;
        
        if (StringUtils.isEmpty(condition)) {
            LOG.info("Condition is null");
            return new ConditionResult(false);
        }
        
        Condition conditionBean = null;
        try {
            // JSONArray.parseObject is the static fastjson parseObject, so the text is bound
            // straight to a Condition bean; malformed JSON is caught below.
            conditionBean = JSONArray.parseObject(condition, Condition.class);
        }
        catch (JSONException e) {
            LOG.error("parse condition JSONException");
            return new ConditionResult(null, null, true);
        }
        
        if (null == conditionBean) {
            LOG.info("Condition transform Bean fail ! Please check it");
            return new ConditionResult(null, null, true);
        }
        
        searchInfo = conditionBean.getSearchInfo();
        
        if (null == searchInfo) {
            LOG.info("SearchInfo is null!");
            return new ConditionResult(null, null, true);
        }
        
        key = searchInfo.getKey();
        value = searchInfo.getValue();
        // 只校验value，key允许为空
        if (StringUtils.isEmpty(value)) {
            LOG.info("key or value is null");
            return new ConditionResult(null, null, true);
        }
        
        // Reached only with a non-empty value; key may still be null or empty.
        return new ConditionResult(key, value, true);
    }
    
    /**
     * 如果condition为“null”也处理
     * @param condition condition
     * @return result
     */
    public static ConditionResult isContainConditionWithNullCheck(String condition) {
        // 字符串"null"与空值同样视为没有条件
        if ("null".equals(condition) || StringUtils.isEmpty(condition)) {
            LOG.info("Condition is null");
            return new ConditionResult(false);
        }
        
        return isContainCondition(condition);
    }
    
    /**
     * 对 conditionValue 按checkRules规则进行checking
     * 
     * @param value value 
     * @param checkRules 正则表达式规则...
     * @return result
     */
    public static boolean checkConditionValue(String value, String checkRules) {
        
        // Null, empty and whitespace-only values are rejected before matching. The regex then runs
        // on the untrimmed value and must match all of it, so " 12" fails against \d+.
        if (StringUtils.isEmpty(value) || StringUtils.isEmpty(value.trim())) {
            return false;
        }
        
        return Pattern.matches(checkRules, value);
    }

	/**
	 * 创建简单属性查询条件模型
	 * 
	 * @param resourceInnerIds 资源id
	 * @return 组装后的字符串
	 */
	public static String createSimpleCondition(String resourceInnerIds) {
		LOG.info("enter createSimpleCondition() : resourceInnerIds={}",resourceInnerIds);
		// Splits on commas without trimming: "r1,r2" gives ids "r1" and "r2", but "r1, r2" keeps
		// the leading space. A null argument throws NullPointerException here.
		String resourceIds[]=resourceInnerIds.split(",");  
		// The id array is serialised by JsonUtil.getJson and parsed back, giving a JSONArray value
		// for the in constraint.
		JSONArray value = JSONArray.parseArray(JsonUtil.getJson(resourceIds)); 
		Constraint constraint = new Constraint("resId","in",value);
		
		
		Map<String, Object> tmpMap = new HashMap<String, Object>();     
		tmpMap.put("simple", constraint); 
		
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		list.add(tmpMap);
		LOG.info("exit createSimpleCondition()...");
		// Returned as a bare array, [{"simple":{...}}], unlike CMDBUtils.createSimpleCondition,
		// which wraps its entries under "constraint".
		return JSON.toJSONString(list);
	}
	
}
