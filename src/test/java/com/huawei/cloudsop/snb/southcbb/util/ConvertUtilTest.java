/*
 * Checks ConvertUtil's conversion of driver lists and its joining of type IDs.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConvertUtilTest {
    @Test
    void listsBecomeStringListsInCopies() {
        Map driver = JSON.parseObject("{\"typeId\":\"t1\",\"serviceUrl\":[\"/a\",2],\"dependencyEnableTypeId\":[\"d\"]}");
        // List values become lists of their string forms, so 2 becomes "2", in a new map. The
        // source driver keeps its original list, which shows the input is left unchanged. A null
        // list gives an empty result.
        List<Map> converted = ConvertUtil.getConvertData(List.of(driver));
        assertEquals(Map.of("typeId", "t1", "serviceUrl", List.of("/a", "2"), "dependencyEnableTypeId", List.of("d")),
            converted.get(0));
        assertEquals(List.of("/a", 2), driver.get("serviceUrl"));
        assertTrue(ConvertUtil.getConvertData(null).isEmpty());
    }

    @Test
    void typeIdsJoinedWithCommas() {
        assertEquals("a,b,c", ConvertUtil.convertTypeIdList2Str(List.of("a", "b", "c")));
        // An empty list gives an empty string, not null.
        assertEquals("", ConvertUtil.convertTypeIdList2Str(new ArrayList<>()));
    }
}
