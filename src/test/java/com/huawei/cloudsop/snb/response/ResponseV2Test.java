/*
 * Pins the JSON form and the fixed return codes of the response classes, serialised with
 * JsonUtil.parse2JsonStr. Field order in the expected strings is part of the check. In the first
 * three bodies, null fields are written out as null, while the two-argument
 * CompatibleErrorResponse body leaves out the data and error keys entirely.
 */
package com.huawei.cloudsop.snb.response;

import static org.junit.jupiter.api.Assertions.*;

import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ResponseV2Test {
    @Test
    void bodiesAsJson() {
        assertEquals("{\"returnCode\":0,\"data\":{\"name\":\"south\"},\"error\":null}",
            JsonUtil.parse2JsonStr(new SuccessResponseV2(Map.of("name", "south"))));
        // InputErrorResponse has returnCode 1 and wraps its code and message in a one-element
        // error list, whose errorVars is an empty list, not null.
        assertEquals("{\"returnCode\":1,\"data\":null,\"error\":[{\"errorCode\":\"1001\",\"errorMessage\":\"bad port\","
            + "\"errorType\":null,\"errorVars\":[],\"resourceUri\":null}]}",
            JsonUtil.parse2JsonStr(new InputErrorResponse("1001", "bad port")));
        // Argument order traced: "R1" becomes retCode, "down" is both errorMsg and errorMessage,
        // 503 is the data status, 4 the returnCode and "E1" the errorCode, and "svc" and "t1"
        // become errorVars.
        assertEquals("{\"returnCode\":4,\"data\":{\"status\":503},\"retCode\":\"R1\",\"errorMsg\":\"down\","
            + "\"error\":[{\"errorCode\":\"E1\",\"errorMessage\":\"down\",\"errorType\":null,"
            + "\"errorVars\":[\"svc\",\"t1\"],\"resourceUri\":null}]}",
            JsonUtil.parse2JsonStr(new CompatibleErrorResponse("R1", "down", 503, 4, "E1", "svc", "t1")));
    }

    @Test
    void eachFormFixesItsReturnCode() {
        // Passing a ReturnCode sets it, and SUCCESS_WITH_WARN is 3. A plain string "9" in the same
        // place does not change the code, which stays 0.
        assertEquals(3, new SuccessResponseV2(ReturnCode.SUCCESS_WITH_WARN, "x").getReturnCode());
        assertEquals(0, new SuccessResponseV2("9", "x").getReturnCode());
        // ErrorResponseV2 built from a code and a message still reports 0, unlike
        // InnerErrorResponse below, which reports 5.
        assertEquals(0, new ErrorResponseV2("E", "m").getReturnCode());
        // The no-argument InputErrorResponse has no error list at all: it is null, not empty.
        assertNull(new InputErrorResponse().getError());
        InnerErrorResponse inner = new InnerErrorResponse("E", "m", ErrorType.INTERNAL_EXCEPTION.name(), "/r/1");
        assertEquals(5, inner.getReturnCode());
        assertEquals("INTERNAL_EXCEPTION", inner.getError().get(0).getErrorType());
        assertEquals("/r/1", inner.getError().get(0).getResourceUri());
    }

    @Test
    void compatibleForms() {
        // In the five-argument form, retCode "R1" doubles as the errorCode. With no status given,
        // data stays null.
        CompatibleErrorResponse vars = new CompatibleErrorResponse("R1", "m", 4, "svc", "t1");
        assertEquals("R1", vars.getError().get(0).getErrorCode());
        assertEquals(List.of("svc", "t1"), vars.getError().get(0).getErrorVars());
        assertNull(vars.getData());
        // The two-argument form gives returnCode 0 and writes no data or error keys.
        assertEquals("{\"returnCode\":0,\"retCode\":\"R3\",\"errorMsg\":\"m\"}",
            JsonUtil.parse2JsonStr(new CompatibleErrorResponse("R3", "m")));
    }
}
