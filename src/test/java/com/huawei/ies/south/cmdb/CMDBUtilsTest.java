/*
 * Runs CMDBUtils against a loopback server started as the IR service. getCIInstance must send the
 * query map as the query string with the caller's headers and return the body, or throw
 * CMDBException on an error status. The other tests build condition JSON from constraints and read
 * objects out of the objList array of a result.
 */
package com.huawei.ies.south.cmdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.testutil.PlatformServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * CMDB query conditions, results and the instance query.
 */
class CMDBUtilsTest {
    /**
     * Two objects under objList, with name "a" at index 0 and "b" at index 1; the assertions below
     * rely on this.
     */
    private static final String RESULT = "{\"objList\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"totalNum\":2}";

    @Test
    void getCIInstanceSendsTheConditionAndGivesTheBodyElseThrows() throws Exception {
        try (PlatformServer ir = PlatformServer.startAsIR()) {
            ir.answer = r -> RESULT;
            RestfulParametes param = new RestfulParametes();
            param.setHeaderMap(new HashMap<>(Map.of("x-tenant", "t1")));
            String body = CMDBUtils.getCIInstance("SYSTEM", "/rest/cmdb/v1/SYSTEM", Map.of("pageSize", "10"), param);
            assertEquals(RESULT, body);
            PlatformServer.Req req = ir.last();
            // Method, path, query and tenant header are joined into one string, so one assertion
            // checks all four.
            assertEquals("GET /rest/cmdb/v1/SYSTEM pageSize=10 t1", req.method() + " " + req.path() + " " + req.query()
                + " " + req.header("x-tenant"));
            assertEquals("b", CMDBUtils.getListFromResult(body, Constraint.class).get(1).getName());

            ir.status = 404;
            // While the server answers 404, even a call with null conditions and null parameters
            // must throw.
            assertThrows(CMDBException.class, () -> CMDBUtils.getCIInstance("SYSTEM", "/rest/cmdb/v1/SYSTEM", null, null));
        }
    }

    @Test
    void conditionsJoinConstraintsWithTheirOperators() {
        String simple = CMDBUtils.createSimpleCondition(
            List.of(new Constraint("name", "like", "a"), new Constraint("type", "=", "b")), List.of(LogicOperator.OR));
        // Compared as parsed JSON, so key order does not matter. The first constraint has no logOp
        // and the second carries OR: one operator for each constraint after the first.
        assertEquals(JSON.parseObject("{\"constraint\":[{\"simple\":{\"name\":\"name\",\"operator\":\"like\","
            + "\"value\":\"a\"}},{\"logOp\":\"OR\",\"simple\":{\"name\":\"type\",\"operator\":\"=\",\"value\":\"b\"}}]}"),
            JSON.parseObject(simple));
        // Compared as a raw string, so the key order of the output is fixed too.
        assertEquals("{\"constraint\":[{\"constraint\":{\"name\":\"n\",\"operator\":\"=\",\"value\":\"v\"},\"logOp\":\"AND\"}]}",
            CMDBUtils.createComplexCondition(List.of(CMDBUtils.createSimpleModel("n", "=", "v", "AND")), null));
    }

    @Test
    void resultsComeFromObjList() {
        assertEquals("a", CMDBUtils.getJsonFromResult(RESULT).getString("name"));
        assertEquals("a", CMDBUtils.getObjectFromResult(RESULT, Constraint.class).getName());
        assertEquals(2, CMDBUtils.getJsonArrayFromResult(RESULT).size());
        // An empty objList gives null for a single object and an empty array. A blank string gives
        // null, and a result without objList gives an empty list.
        assertNull(CMDBUtils.getJsonFromResult("{\"objList\":[]}"));
        assertTrue(CMDBUtils.getJsonArrayFromResult("{\"objList\":[]}").isEmpty());
        assertNull(CMDBUtils.getJsonArrayFromResult(" "));
        assertTrue(CMDBUtils.getListFromResult("{}", Constraint.class).isEmpty());
    }
}
