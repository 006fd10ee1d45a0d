/*
 * Checks the inspection results that ActionUtil builds. Each result is a one-element list holding
 * a map with the keys name, result, abnormalType, detail and suggestion.
 */
package com.huawei.cloudsop.snb.southcbb.inspection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ActionUtilTest {
    /**
     * Builds an expected result map. Detail and suggestion always share the text argument, so a
     * null text means both are null.
     */
    private static Map<String, Object> item(String name, String result, String type, String text) {
        Map<String, Object> item = new HashMap<>();
        item.put("name", name);
        item.put("result", result);
        item.put("abnormalType", type);
        item.put("detail", text);
        item.put("suggestion", text);
        return item;
    }

    @Test
    void runStatusResults() {
        List<Map<String, Object>> risk = ActionUtil.getRunStatusWithRiskMemory();
        assertEquals(List.of(item("runningStatus", "risk", "Memory", "")), risk);
        // Key order is compared as well, which the equals check on maps above ignores; the keys
        // must come back in exactly this order.
        assertEquals(Arrays.asList("name", "result", "abnormalType", "detail", "suggestion"),
            List.copyOf(risk.get(0).keySet()));
        assertEquals(List.of(item("runningStatus", "normal", null, null)), ActionUtil.getRunStatusWithNormal());
    }

    @Test
    void onlyMemoryTypeFillsDetails() {
        // With no type, and with the type "memory" given in lower case, abnormalType, detail and
        // suggestion all stay null.
        assertEquals(List.of(item("disk", "abnormal", null, null)),
            ActionUtil.handleResult("disk", ActionUtil.ResultEnum.ABNORMAL, null));
        assertEquals(List.of(item("mem", "abnormal", null, null)),
            ActionUtil.handleResult("mem", ActionUtil.ResultEnum.ABNORMAL, "memory"));
    }
}
