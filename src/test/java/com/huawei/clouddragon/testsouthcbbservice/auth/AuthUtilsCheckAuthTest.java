/*
 * Checks AuthUtils.checkAuth against a local HTTP server standing in for the IR privilege service.
 * Each test starts and closes its own server, so the answer body and status set in one test do not
 * leak into the next. The string form returns true only for a "true" body with a normal status,
 * and false for "false", for an error status or for a closed server. The HttpContext form takes
 * the roles from the user token and returns SuccessResponse or ErrorResponse. createFromAbsRsp
 * turns a denial into a diagnosis Response.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.biz.rest.TokenHelp;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.snb.sdk.bean.Response;
import com.huawei.cloudsop.snb.sdk.enums.RetCode;
import com.huawei.testutil.PlatformServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Operator privilege check against the privilege service.
 */
class AuthUtilsCheckAuthTest {
    private PlatformServer ir;

    @BeforeEach
    void start() throws Exception {
        ir = PlatformServer.startAsIR();
    }

    @AfterEach
    void stop() {
        ir.close();
    }

    @Test
    void aTrueBodyGrantsAndFalseAnErrorOrNoServerDenies() {
        ir.answer = r -> "true";
        assertTrue(AuthUtils.checkAuth("op.view", "1&5"));
        // The operation and the role ID string are placed directly in the privilege path, and the
        // request carries a service token.
        assertEquals("/rest/plat/priv/v1/operations/auth/global/op.view/1&5", ir.last().path());
        assertEquals(TokenHelp.createServiceToken(), ir.last().header("x-service-token"));

        ir.answer = r -> "false";
        assertFalse(AuthUtils.checkAuth("op.view", "1"));
        // A 500 status gives false even though the body is not "true".
        ir.status = 500;
        ir.answer = r -> "internal error";
        assertFalse(AuthUtils.checkAuth("op.view", "1"));
        // With the server closed, the connection fails and checkAuth still returns false instead
        // of throwing.
        ir.close();
        assertFalse(AuthUtils.checkAuth("op.view", "1"));
    }

    @Test
    void theContextFormChecksTheRolesOfTheUserToken() {
        // The body is "true" only when the path ends with role IDs "1&5". Token roles [1,5]
        // therefore grant, showing the role list is joined with "&", and [2] is denied.
        ir.answer = r -> String.valueOf(r.path().endsWith("/op.view/1&5"));
        AbstractResponse granted = AuthUtils.checkAuth("op.view",
            new HttpContext(PlatformServer.request(PlatformServer.userToken("u1", "[1,5]"))), "query");
        assertInstanceOf(SuccessResponse.class, granted);
        assertEquals(RestResponseCodeConstants.SUCCESS_CODE, granted.getRetCode());
        assertEquals("Have auth", granted.getData());

        AbstractResponse denied = AuthUtils.checkAuth("op.view",
            new HttpContext(PlatformServer.request(PlatformServer.userToken("u1", "[2]"))), "query");
        assertInstanceOf(ErrorResponse.class, denied);
        assertEquals(RestResponseCodeConstants.NO_AUTH, denied.getRetCode());
        // The diagnosis response takes its code from the given RetCode, and keeps the NO_AUTH
        // return code and the "No auth" error text.
        Response diagnosis = AuthUtils.createFromAbsRsp(denied, RetCode.FAILED_FOR_DEPENDS_ERROR);
        assertEquals(RetCode.FAILED_FOR_DEPENDS_ERROR.getCode(), diagnosis.getCode());
        assertEquals(RestResponseCodeConstants.NO_AUTH + " No auth", diagnosis.getRetCode() + " " + diagnosis.getError());
    }
}
