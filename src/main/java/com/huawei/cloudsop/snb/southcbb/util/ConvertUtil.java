/*
 * Copies a list of row maps, rewriting the serviceUrl and dependencyEnableTypeId entries into
 * List<String> values, and joins a list of type ids into one comma-separated string.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.cloudsop.snb.sdk.utils.JsonUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class ConvertUtil
{
    private ConvertUtil() {}
    
    public static List<Map> getConvertData(List<Map> dataList)
    {
        // A null or empty input gives a new empty list, never null.
        if (CollectionUtils.isEmpty(dataList)) {
            return Lists.newArrayList();
        }
        List<Map> convertDataList = Lists.newArrayList();
        for (Map aData : dataList)
        {
            Map<String, Object> aConvertData = Maps.newHashMap();
            // Each row is copied into a new map, so the input maps are not modified; the copy is
            // shallow and shares the values.
            aConvertData.putAll(aData);
            // The value is first turned into JSON text with fastjson, then parsed back through
            // JsonUtil.parseArray as strings, so a List holding "a" and "b" is rebuilt as a
            // List<String> of the same two items.
            String serviceUrl = JSON.toJSONString(aConvertData.get("serviceUrl"));
            if (StringUtils.isNotBlank(serviceUrl))
            {
                List<String> serviceUrlList = JsonUtil.parseArray(serviceUrl, String.class);
                aConvertData.put("serviceUrl", serviceUrlList);
            }
            String dependencyEnableTypeId = JSON.toJSONString(aConvertData.get("dependencyEnableTypeId"));
            if (StringUtils.isNotBlank(dependencyEnableTypeId))
            {
                List<String> dependencyEnableTypeIdList = JsonUtil.parseArray(dependencyEnableTypeId, String.class);
                aConvertData.put("dependencyEnableTypeId", dependencyEnableTypeIdList);
            }
            convertDataList.add(aConvertData);
        }
        return convertDataList;
    }
    
    public static String convertTypeIdList2Str(List<String> typeIdList)
    {
        String[] mergeTypeIdArr = new String[typeIdList.size()];
        typeIdList.toArray(mergeTypeIdArr);
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < mergeTypeIdArr.length; index++)
        {
            sb.append(mergeTypeIdArr[index]);
            // The comma goes only between items: ["a","b","c"] gives "a,b,c", and an empty list
            // gives "".
            if (index < mergeTypeIdArr.length - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }
}
