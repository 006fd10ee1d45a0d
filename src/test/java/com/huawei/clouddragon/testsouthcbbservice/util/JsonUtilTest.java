/*
 * Tests the JSON helper's conversions between request bodies, strings, maps and beans, its null
 * results on bad input, and its parsing of comma-separated key=value text. The fake request is a
 * proxy that answers every servlet method with the same body stream, so whichever method the
 * helper calls yields the body.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.cloudsop.snb.response.ErrorV2;
import com.huawei.testutil.PlatformServer;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class JsonUtilTest {
    private static HttpServletRequest request(String body) {
        ServletInputStream stream = PlatformServer.body(body.getBytes());
        return (HttpServletRequest) Proxy.newProxyInstance(JsonUtilTest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> stream);
    }

    @Test
    void convertsBetweenJsonAndObjects() throws Exception {
        // The unknown field must be ignored rather than fail the parse.
        ErrorV2 error = JsonUtil.parse2Bean(request("{\"errorCode\":\"E1\",\"unknown\":1}"), ErrorV2.class);
        assertEquals("E1", error.getErrorCode());
        error.setErrorVars(List.of("v"));
        String json = JsonUtil.parse2JsonStr(error);
        assertEquals("E1", JsonUtil.parse2Bean(json, ErrorV2.class).getErrorCode());
        assertEquals(List.of("v"), JsonUtil.parse2Map(json).get("errorVars"));
        // parse2Map also accepts an object and gives the same map as parsing its JSON string.
        assertEquals(List.of("v"), JsonUtil.parse2Map((Object) error).get("errorVars"));
        List<ErrorV2> list = JsonUtil.parse2Bean("[" + json + "]", new TypeReference<List<ErrorV2>>() { });
        assertEquals(List.of("v"), list.get(0).getErrorVars());
        assertEquals("E1", JsonUtil.readJsonContent(json, ErrorV2.class).getErrorCode());
    }

    @Test
    void badInputGivesNull() {
        // Every helper reports failure as null: for malformed JSON, for an array where an object
        // map is wanted, and for a plain Object that Jackson cannot serialise.
        assertNull(JsonUtil.parse2Bean("{", ErrorV2.class));
        assertNull(JsonUtil.parse2Bean("{", new TypeReference<List<ErrorV2>>() { }));
        assertNull(JsonUtil.parse2Map("[1]"));
        assertNull(JsonUtil.parse2Map(new Object()));
        assertNull(JsonUtil.parse2JsonStr(new Object()));
        assertNull(JsonUtil.readJsonContent("x", ErrorV2.class));
    }

    @Test
    void stringsToMapsAndKeyArrays() {
        // The leading space before b is dropped but the spaces around the equals sign stay, giving
        // key "b " and value " 2". c=x=y has two equals signs and e= has no value, so both are
        // left out. The later d=4 overwrites d=3.
        assertEquals(Map.of("a", "1", "b ", " 2", "d", "4"), JsonUtil.str2Map("a=1, b = 2,c=x=y, e=,d=3,d=4"));
        // Null text gives an empty map, not null.
        assertTrue(JsonUtil.str2Map(null).isEmpty());
        Map<String, String> param = new LinkedHashMap<>();
        param.put(" a ", "1");
        param.put("b", "2");
        // parse2Array returns the keys trimmed, in the map's iteration order.
        assertArrayEquals(new String[] {"a", "b"}, JsonUtil.parse2Array(param));
    }
}
