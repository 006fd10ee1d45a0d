/*
 * Checks reading the first simple clause of a condition into a ConditionResult, building an "in"
 * condition from a comma list, checking values against a pattern, and PageResult's text form.
 */
package com.huawei.ies.south.cmdb;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConditionUtilTest {
    private static void assertResult(ConditionResult result, String key, String value, boolean contains) {
        assertEquals(key, result.getKey());
        assertEquals(value, result.getValue());
        assertEquals(contains, result.isContainCondition());
    }

    @Test
    void readsSimpleCondition() {
        assertResult(ConditionUtil.isContainCondition(
            "[{\"simple\":{\"name\":\"resName\",\"operator\":\"like\",\"value\":\"sw\"}}]"), "resName", "sw", true);
        // The comma list is split into a JSON array under the fixed name resId.
        String simple = ConditionUtil.createSimpleCondition("id1,id2");
        assertEquals("[{\"simple\":{\"name\":\"resId\",\"operator\":\"in\",\"value\":[\"id1\",\"id2\"]}}]", simple);
        assertResult(ConditionUtil.isContainConditionWithNullCheck(simple), "resId", "[\"id1\",\"id2\"]", true);
    }

    @Test
    void emptyMeansNoConditionAndBadMeansEmptyCondition() {
        // An empty string means no condition. Literal "null" means none only with the null check;
        // without it, "null" counts as a condition with null key and value, as malformed JSON and
        // a clause that is not a full simple one do.
        assertResult(ConditionUtil.isContainCondition(""), null, null, false);
        assertResult(ConditionUtil.isContainConditionWithNullCheck("null"), null, null, false);
        assertResult(ConditionUtil.isContainCondition("null"), null, null, true);
        assertResult(ConditionUtil.isContainCondition("[{"), null, null, true);
        assertResult(ConditionUtil.isContainCondition("[{\"complex\":{}}]"), null, null, true);
        assertResult(ConditionUtil.isContainCondition("[{\"simple\":{\"name\":\"resName\"}}]"), null, null, true);
    }

    @Test
    void checkConditionValue() {
        assertTrue(ConditionUtil.checkConditionValue("sw-1", "[\\w-]+"));
        assertFalse(ConditionUtil.checkConditionValue("sw 1", "[\\w-]+"));
        // A blank value fails even against a pattern that matches anything.
        assertFalse(ConditionUtil.checkConditionValue("  ", ".*"));
    }

    @Test
    void pageResultKeepsRequestSide() {
        PageResult<String> page = new PageResult<>(2, 1);
        // pageSize 2 and currentPage 1 come from the constructor, totalNum 5 and totalPageNo 3
        // come from fetchResult, and resultSize is the list's size.
        page.fetchResult(5, 3, List.of("a", "b"));
        assertEquals("{ totalNum=5, pageSize=2, totalPageNo=3, currentPage=1, resultSize=2 }", page.toString());
        assertEquals("{ totalNum=0, pageSize=0, totalPageNo=0, currentPage=0, resultSize=0 }",
            new PageResult<String>().toString());
    }
}
