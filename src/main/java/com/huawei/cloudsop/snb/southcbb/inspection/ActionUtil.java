/*
 * Builds inspection results as a one-element list holding an ordered map with the keys name,
 * result, abnormalType, detail and suggestion. handleResult fills the last three with "Memory" and
 * empty strings when the abnormal type is MEMORY, and with nulls for any other type. The two
 * getRunStatus methods are fixed presets for the runningStatus check.
 */
package com.huawei.cloudsop.snb.southcbb.inspection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionUtil
{
    public static final String RUNNING_STATUS = "runningStatus";
    
    public static final String NONE = "NONE";
    
    public static final String MEMORY = "MEMORY";
    
    public static final int MEMORYMAX = 268435456;
    
    public enum ResultEnum
    {
        NORMAL("normal"),
        ABNORMAL("abnormal"),
        RISK("risk");
        
        private String name;
        
        ResultEnum(String name)
        {
            this.name = name;
        }
        
        public String getName()
        {
            return name;
        }
    };
    
    public static List<Map<String,Object>> handleResult(String checkStatus, ResultEnum result, String abnormalType)
    {
        List<Map<String,Object>> checkList = new ArrayList<Map<String,Object>>();
        // LinkedHashMap keeps insertion order, so the keys come out in the order they are put
        // here.
        Map<String, Object> mapItem = new LinkedHashMap<String, Object>();
        mapItem.put("name", checkStatus);
        // Stores the lowercase label rather than the constant name, e.g. RISK gives "risk".
        mapItem.put("result", result.name);
        if (MEMORY.equals(abnormalType))
        {
            mapItem.put("abnormalType", "Memory");
            mapItem.put("detail", "");
            mapItem.put("suggestion", "");
        }
        else
        {
            mapItem.put("abnormalType", null);
            mapItem.put("detail", null);
            mapItem.put("suggestion", null);
        }
        checkList.add(mapItem);
        return checkList;
    }
    
    public static List<Map<String,Object>> getRunStatusWithRiskMemory()
    {
        return handleResult(RUNNING_STATUS, ResultEnum.RISK, MEMORY);
        
    }
    
    public static List<Map<String,Object>> getRunStatusWithNormal()
    {
        return handleResult(RUNNING_STATUS, ResultEnum.NORMAL, NONE);
    }
}
