/*
 * Checks RestServiceImpl, RestUtils and RestfulProxy against local HTTP servers. One server plays
 * the IR, and another listens on the backend ER port when needed. The tests cover request shaping,
 * the default JSON content type, the service token when auth is on and its absence when off, and
 * the choice between ER and IR. They also cover wrapping of failures in ServiceException and, from
 * RestfulProxy, a result object instead, plus trace headers from the diagnosis thread cache. Each
 * test gets a fresh IR. The cleanup resets the global system property and the thread cache that
 * some tests change.
 */
package com.huawei.clouddragon.testsouthcbbservice.dorequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.biz.rest.TokenHelp;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.auth.RestUtils;
import com.huawei.cloudsop.snb.sdk.diagnosis.log.DiaLogThreadCache;
import com.huawei.cloudsop.snb.southcbb.model.RestResult;
import com.huawei.cloudsop.snb.southcbb.util.RestfulProxy;
import com.huawei.testutil.PlatformServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * REST calls to a platform service, through the IR or the backend ER.
 */
class RestServiceImplTest {
    private PlatformServer ir;

    @BeforeEach
    void start() throws Exception {
        ir = PlatformServer.startAsIR();
    }

    @AfterEach
    void stop() {
        ir.close();
        // Both values are global to the process or the thread, so leaving them set would change
        // routing and headers in later tests.
        System.clearProperty("globalBackendLBFloatIPAddr");
        DiaLogThreadCache.set(null, null);
    }

    @Test
    void callsReachTheServiceWithDefaultHeadersAndTheTokenOnlyWithAuth() throws Exception {
        // A non-200 status shows the status is passed through unchanged.
        ir.status = 201;
        ir.answer = r -> "pong";
        RestfulParametes param = new RestfulParametes();
        param.put("a", "b");
        RestfulResponse get = RestServiceImpl.doRequest("/rest/x", param, RequestMethod.GET, null,
            new HashMap<>(Map.of("x-chain", "c1")));
        assertEquals(201, get.getStatus());
        assertEquals("pong", get.getResponseContent());
        PlatformServer.Req req = ir.last();
        // For a GET, parameters become the query string, and the extra header map is sent as
        // given.
        assertEquals("GET /rest/x a=b c1", req.method() + " " + req.path() + " " + req.query() + " " + req.header("x-chain"));
        assertEquals("application/json", req.header("Content-Type"));
        // The authenticated form adds the service token in X-Auth-Token.
        assertEquals(TokenHelp.createServiceToken(), req.header("X-Auth-Token"));

        RestfulParametes body = new RestfulParametes();
        // Raw data becomes the POST body, still sent as application/json.
        body.setRawData("{\"k\":1}");
        RestServiceImpl.doRequestWithoutAuth("/rest/y", body, RequestMethod.POST, null);
        req = ir.last();
        assertEquals("POST {\"k\":1} application/json", req.method() + " " + req.body() + " " + req.header("Content-Type"));
        assertNull(req.header("X-Auth-Token"));

        RestResult<String> result = RestfulProxy.sendRequest("/rest/z", null, RequestMethod.PATCH, null);
        // RestfulProxy.sendRequest puts the HTTP status in retCode and the body text in data.
        assertEquals(201, result.getRetCode());
        assertEquals("pong", result.getData());
        assertEquals("PATCH", ir.last().method());
        // The trailing false drops the service token from this call.
        RestfulProxy.sendRequest("/rest/z", null, RequestMethod.PUT, null, false);
        assertNull(ir.last().header("X-Auth-Token"));
    }

    @Test
    void theErIsUsedWhenItsAddressIsSetAndValidElseTheIr() throws Exception {
        // A second server listens on the fixed ER port for the whole test.
        try (PlatformServer er = new PlatformServer(RestUtils.BACKEND_ER_PORT)) {
            // No ER address property is set yet, so this call goes to the IR.
            RestUtils.interactInEROrIR("/ir1", RequestMethod.GET);
            // A valid IP in the property routes the next two calls to the ER.
            System.setProperty("globalBackendLBFloatIPAddr", "127.0.0.1");
            RestUtils.interactInEROrIR("/er1", RequestMethod.GET);
            RestUtils.interactInEROrIR("/er2", RequestMethod.DELETE, new RestfulParametes());
            // A value that is not an IP literal sends calls back to the IR.
            System.setProperty("globalBackendLBFloatIPAddr", "no-ip");
            RestUtils.interactInEROrIR("/ir2", RequestMethod.GET, null);
            // An explicit host and port are used directly.
            RestUtils.interactInEROrIR("/given", RequestMethod.GET, "127.0.0.1", er.port(), null);
            // An empty host falls back to the IR even though a port is given.
            RestUtils.interactInEROrIR("/ir3", RequestMethod.GET, "", er.port());
            // Requests are recorded in order, so each list shows both the routing and the call
            // order.
            assertEquals(List.of("/ir1", "/ir2", "/ir3"), ir.requests.stream().map(PlatformServer.Req::path).toList());
            assertEquals(List.of("/er1", "/er2", "/given"), er.requests.stream().map(PlatformServer.Req::path).toList());
        }
    }

    @Test
    void anUnsupportedMethodOrAFailedCallIsWrappedWithItsCause() throws Exception {
        // HEAD is not supported. The outer message is fixed, and the cause says "Unsupported
        // method.".
        ServiceException unsupported = assertThrows(ServiceException.class,
            () -> RestServiceImpl.doRequest("/rest/x", null, RequestMethod.HEAD, null));
        assertEquals("ER restful call has occurred an error", unsupported.getMessage());
        assertEquals("Unsupported method.", unsupported.getCause().getMessage());

        RestfulOptions dead = new RestfulOptions();
        dead.setHost("127.0.0.1");
        // The server is opened and at once closed to obtain a port with nothing listening.
        try (PlatformServer closed = new PlatformServer(0)) {
            dead.setPort(closed.port());
        }
        // A refused connection is wrapped in the same outer message, with a ServiceException as
        // the cause.
        ServiceException refused = assertThrows(ServiceException.class,
            () -> RestServiceImpl.doRequestWithoutAuth("/rest/x", null, RequestMethod.GET, dead));
        assertEquals("ER restful call has occurred an error", refused.getMessage());
        assertInstanceOf(ServiceException.class, refused.getCause());
        // RestfulProxy does not throw here. It returns retCode 0, reason "url is failed!" and null
        // data.
        RestResult<String> result = RestfulProxy.sendRequest("/rest/x", null, RequestMethod.GET, dead);
        assertEquals("0 url is failed! null", result.getRetCode() + " " + result.getReason() + " " + result.getData());
        // The options pointed at the dead port, so no request reached the IR.
        assertTrue(ir.requests.isEmpty());
    }

    @Test
    void traceHeadersAreSentOnlyWhileADiagnosisContextIsSet() throws Exception {
        // The diagnosis ID is sent as x-trace-bizid, and x-trace-business is taken from the cached
        // map. Tenant-Name is also cached but not asserted.
        DiaLogThreadCache.set("diag-1", Map.of("x-trace-business", "biz", "Tenant-Name", "t1"));
        RestServiceImpl.doRequest("/rest/x", null, RequestMethod.GET, null);
        assertEquals("diag-1 biz", ir.last().header("x-trace-bizid") + " " + ir.last().header("x-trace-business"));
        // Clearing the cache removes both trace headers from the next request.
        DiaLogThreadCache.set(null, null);
        RestServiceImpl.doRequest("/rest/x", null, RequestMethod.GET, null);
        assertNull(ir.last().header("x-trace-bizid"));
        assertNull(ir.last().header("x-trace-business"));
    }
}
