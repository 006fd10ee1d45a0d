/*
 * Runs QueryCommunicationParam against a local PlatformServer that answers as the system access
 * point, with cipher keys kept in a temporary directory. A query first fetches the communication
 * params by native ID or by system ID, then looks up the system instance to get its IP. The result
 * holds the params only in encrypted form. A failure in either step gives null rather than an
 * exception. The server is shared by all tests, so its recorded requests and its status are reset
 * before each one.
 */
package com.huawei.cloudsop.snb.southcbb.router;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;
import com.huawei.testutil.PlatformServer;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QueryCommunicationParamTest {
    /**
     * PARAM is the plain param text. GOOD embeds it as a quoted, escaped JSON string under
     * paramInfo.
     */
    private static final String PARAM = "{\"user\":\"u1\",\"pwd\":\"p1\"}";

    private static final String GOOD = "{\"systemId\":\"s1\",\"paramInfo\":" + JSON.toJSONString(PARAM) + "}";

    @TempDir
    static Path keys;

    private static PlatformServer sap;

    private final QueryCommunicationParam query = QueryCommunicationParam.getInstance();

    @BeforeAll
    static void start() throws Exception {
        // Points CIPHER_KEY_DIR at the temporary directory before any encryption runs; stop clears
        // it again.
        System.setProperty("CIPHER_KEY_DIR", keys.toString());
        sap = PlatformServer.startAsIR();
    }

    @AfterAll
    static void stop() {
        sap.close();
        System.clearProperty("CIPHER_KEY_DIR");
    }

    @BeforeEach
    void reset() {
        sap.requests.clear();
        sap.status = 200;
    }

    private static void answer(String data) {
        // Routes by path. The commparam call gets the given data wrapped as {"data":...}, the
        // instance lookup for s1 gets the IP host-1, and anything else gets an empty body.
        sap.answer = r -> r.path().endsWith("/commparam") ? "{\"data\":" + data + "}"
            : r.path().endsWith("/instancebyid/s1") ? "{\"ip\":\"host-1\"}" : "";
    }

    @Test
    void givesTheParamsEncryptedWithTheSystemIp() {
        answer(GOOD);
        // Both overloads are checked: one looks up native ID n1, the other takes a null first
        // argument and looks up system ID s1.
        for (CommunicationParamBean bean : List.of(query.queryCommunicationParam("n1", "snmp"),
            query.queryCommunicationParam(null, "s1", "snmp"))) {
            // The plain paramInfo is cleared, and chParamInfo holds the encrypted params, which
            // decrypt back to PARAM.
            assertNull(bean.getParamInfo());
            assertEquals(PARAM, new String(EncryptUtil.decrypt(bean.getChParamInfo())));
            assertEquals("host-1", bean.getIp());
        }
        // Request order: 0 is commparam by nativeId, 1 is the instance lookup, and 2 is commparam
        // by systemId from the second overload.
        assertEquals("/rest/ies/systemaccesspoint/v1/commparam", sap.requests.get(0).path());
        assertTrue(sap.requests.get(0).query().contains("nativeId=n1"));
        assertEquals("/rest/ies/systemaccesspoint/v1/instancebyid/s1", sap.requests.get(1).path());
        assertTrue(sap.requests.get(2).query().contains("systemId=s1"));
    }

    @Test
    void failuresGiveNull() {
        // Each case fails at a different step: system s2, whose instance lookup gets an empty
        // body; data without paramInfo; a body that is not JSON; and a 500 status on an otherwise
        // good answer.
        answer("{\"systemId\":\"s2\",\"paramInfo\":\"x\"}");
        assertNull(query.queryCommunicationParam("n1", "snmp"));
        answer("{\"systemId\":\"s1\"}");
        assertNull(query.queryCommunicationParam("n1", "snmp"));
        sap.answer = r -> "not json";
        assertNull(query.queryCommunicationParam("n1", "snmp"));
        answer(GOOD);
        sap.status = 500;
        assertNull(query.queryCommunicationParam("n1", "snmp"));
    }

    @Test
    void cacheEntryExpiresOnlyWithALifetimeAboveOneSecond() throws InterruptedException {
        // setExpired takes a lifetime in ms. A lifetime of 1000 ms is not expired even after a
        // 1100 ms wait, while 1001 ms, also shorter than the wait, is expired. So expiry applies
        // only to lifetimes above one second.
        CommParamCacheEntity entity = new CommParamCacheEntity(new CommunicationParamBean());
        entity.setExpired(1000L);
        Thread.sleep(1100L);
        assertFalse(entity.isExpired());
        entity.setExpired(1001L);
        assertTrue(entity.isExpired());
    }
}
