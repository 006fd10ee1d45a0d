/*
 * Tests the static authorisation check, which reads the roles from the request's user token and
 * asks the IR service whether those roles may perform the given operation. A local server started
 * as IR answers true to each request and records it, so tests can inspect the request path and
 * count.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.testutil.PlatformServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Open-API static authorisation from the user token.
 */
class OpenAPIAuthUtilTest {
    private PlatformServer ir;

    @BeforeEach
    void start() throws Exception {
        ir = PlatformServer.startAsIR();
        ir.answer = r -> "true";
    }

    @AfterEach
    void stop() {
        ir.close();
    }

    private static HttpContext context(String userToken) {
        return new HttpContext(PlatformServer.request(userToken));
    }

    @Test
    void theRolesOfTheTokenFormTheGlobalAuthPath() {
        // Roles [1,5] are joined with an ampersand and appended after the operation, giving the
        // path ending in global/r1/1&5.
        assertTrue(OpenAPIAuthUtil.checkStaticAuth(context(PlatformServer.userToken("u1", "[1,5]")), "r1"));
        assertEquals("/rest/plat/priv/v1/operations/auth/global/r1/1&5", ir.last().path());
    }

    @Test
    void noRequestNoTokenABadTokenOrANon200AnswerDenies() {
        String noRoles = Base64.getEncoder().encodeToString("{\"userName\":\"u1\"}".getBytes(StandardCharsets.UTF_8));
        // A missing request, a missing token, an undecodable token and a token without roles each
        // deny before any request reaches IR.
        assertFalse(OpenAPIAuthUtil.checkStaticAuth(new HttpContext(null), "r1"));
        assertFalse(OpenAPIAuthUtil.checkStaticAuth(context(null), "r1"));
        assertFalse(OpenAPIAuthUtil.checkStaticAuth(context("not-a-token"), "r1"));
        assertFalse(OpenAPIAuthUtil.checkStaticAuth(context(noRoles), "r1"));
        assertTrue(ir.requests.isEmpty());
        ir.status = 403;
        // Once a valid token reaches IR, a 403 status denies even though the body still says true.
        assertFalse(OpenAPIAuthUtil.checkStaticAuth(context(PlatformServer.userToken("u1", "[1]")), "r1"));
        assertEquals(1, ir.requests.size());
    }
}
