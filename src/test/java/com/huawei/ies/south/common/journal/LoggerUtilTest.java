/*
 * Builds audit logs from message keys and records them to a loopback server started as the IR
 * service, then reads back the path and JSON body of the last request it received. context() fakes
 * a request that holds a user token and a remote address, and signedIn() fills it with a signed-in
 * user's token. Operation, security and system logs are checked to go to separate paths.
 * recordForTenant is checked to add tenant headers that record() leaves out.
 */
package com.huawei.ies.south.common.journal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.snb.southcbb.util.operation.SouthOperFactory;
import com.huawei.cloudsop.snb.southcbb.util.operation.SouthOperationLog;
import com.huawei.ies.south.common.journal.security.SouthSecurityLog;
import com.huawei.ies.south.common.journal.system.SysLog;
import com.huawei.ies.south.common.journal.util.IESLoggerFactory;
import com.huawei.testutil.PlatformServer;

import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Audit logs built from message keys and recorded to a loopback audit service.
 */
class LoggerUtilTest {
    /**
     * The locale in effect before this class runs, put back in stop so later test classes are not
     * affected.
     */
    private static final Locale LOCALE = Locale.getDefault();

    private static PlatformServer audit;

    @BeforeAll
    static void start() throws Exception {
        // the base bundle is the first language, messages_en_US the second (SECOND_LANG default)
        Locale.setDefault(Locale.CHINA);
        audit = PlatformServer.startAsIR();
    }

    @AfterAll
    static void stop() {
        audit.close();
        Locale.setDefault(LOCALE);
    }

    private static HttpContext context(String token) {
        return new HttpContext((HttpServletRequest) Proxy.newProxyInstance(LoggerUtilTest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> switch (method.getName()) {
                // Only the token header and the remote address are answered; context(null) gives a
                // request with no token.
                case "getHeader" -> "x-user-token".equals(args[0]) ? token : null;
                case "getRemoteAddr" -> "127.0.0.9";
                default -> null;
            }));
    }

    private static HttpContext signedIn() {
        return context(PlatformServer.userToken("alice", "[1]"));
    }

    private static JSONObject body() {
        // The JSON body of the most recent request the audit server received.
        return JSON.parseObject(audit.last().body());
    }

    @Test
    void recordsOperationLogOfSignedInUser() throws Exception {
        SouthOperationLog south = SouthOperFactory.getOperationLog("audit.service");
        // setDetails fills both languages from one key with the same arguments, so "bob" and "r1"
        // appear in both detail and detailSecond.
        south.setDetails(south.getMinorSuccessOperLog(signedIn(), "audit.op", "audit.target"), "audit.detail", "bob",
            "r1").record();

        assertEquals("/rest/plat/audit/v1/logs", audit.last().path());
        JSONObject log = body();
        assertEquals("创建用户", log.getString("operation"));
        assertEquals("Create user", log.getString("operationSecond"));
        assertEquals("用户", log.getString("targetObj"));
        assertEquals("User", log.getString("targetObjSecond"));
        assertEquals("alice", log.getString("userName"));
        assertEquals("127.0.0.9", log.getString("terminal"));
        assertEquals("审计服务", log.getString("source"));
        assertEquals("Audit service", log.getString("sourceSecond"));
        assertEquals("用户bob已创建于r1", log.getString("detail"));
        assertEquals("User bob created on r1", log.getString("detailSecond"));
        assertEquals("d1", log.getString("domainName"));
        assertEquals("MINOR", log.getString("level"));
        assertEquals("SUCCESSFUL", log.getString("result"));
    }

    @Test
    void eachLogTypeGoesToItsOwnPath() throws Exception {
        new SouthSecurityLog("audit.service").getRiskFailScyLog(signedIn(), "audit.op", "audit.target").record();
        assertEquals("/rest/plat/audit/v1/seculogs", audit.last().path());
        assertEquals("Create user", body().getString("operationSecond"));
        assertEquals("RISK", body().getString("level"));
        assertEquals("FAILURE", body().getString("result"));

        // System logs take the operation and the source as given, with no bundle lookup.
        IESLoggerFactory.getSysLogger("south").warnfail("restart").record();
        assertEquals("/rest/plat/audit/v1/systemlogs", audit.last().path());
        assertEquals("restart", body().getString("operation"));
        assertEquals("south", body().getString("source"));
        assertEquals("WARNING", body().getString("level"));
    }

    @Test
    void tenantHeadersOnlyWhenGiven() throws Exception {
        SouthOperationLog south = SouthOperFactory.getOperationLog("audit.service");
        south.getWarningSuccessOperLog(signedIn(), "audit.op", "audit.target").record();
        PlatformServer.Req sent = audit.last();
        // record() sends none of the tenant headers.
        assertNull(sent.header("x-user-domain"));
        assertNull(sent.header("x-org-id"));
        assertNull(sent.header("x-org-name"));

        south.getWarningSuccessOperLog(signedIn(), "audit.op", "audit.target").recordForTenant("t1");
        sent = audit.last();
        // recordForTenant sets the user domain and org id to the tenant, and the org name to the
        // signed-in user's domain.
        assertEquals("t1", sent.header("x-user-domain"));
        assertEquals("t1", sent.header("x-org-id"));
        assertEquals("d1", sent.header("x-org-name"));

        SysLog sys = IESLoggerFactory.getSysLogger("south");
        sys.minorSuccess("restart").recordForTenant("t2");
        sent = audit.last();
        assertEquals("t2", sent.header("x-org-id"));
        // A system log has no user, so only the org id is sent.
        assertNull(sent.header("x-org-name"));

        sys.minorSuccess("restart").recordForTenant(" ", "d3");
        sent = audit.last();
        // A blank tenant drops the org id, and the second argument supplies the org name.
        assertNull(sent.header("x-org-id"));
        assertEquals("d3", sent.header("x-org-name"));
    }

    @Test
    void detailsFollowMessageFormat() throws Exception {
        SouthSecurityLog south = new SouthSecurityLog("audit.service");
        LoggerUtil log = south.getMinorSuccessScyLog(context(null), "audit.op", "audit.target");
        // setDetail gets only "bob", so the first language keeps its {1} placeholder, while
        // setDetailSecond fills both.
        south.setDetailSecond(south.setDetail(log, "audit.detail", "bob"), "audit.detail", "bob", "r1").record();
        JSONObject body = body();
        assertEquals("用户bob已创建于{1}", body.getString("detail"));
        assertEquals("User bob created on r1", body.getString("detailSecond"));

        // A key with no placeholders needs no arguments.
        south.setDetails(log, "audit.plain").record();
        body = body();
        assertEquals("无参数", body.getString("detail"));
        assertEquals("No argument", body.getString("detailSecond"));
    }

    @Test
    void fixedLoggersTakeTheSourceFromTheBundle() throws Exception {
        IESLoggerFactory.getFixedSysLogger().minorSuccess("restart").record();
        assertEquals("南向服务", body().getString("source"));
        IESLoggerFactory.getFixedOperLogger().minorFail(signedIn(), "audit.op", "audit.target").record();
        assertEquals("南向服务", body().getString("source"));

        // a fresh load of the factory while the bundle lacks the key
        ClassLoader app = LoggerUtilTest.class.getClassLoader();
        String name = IESLoggerFactory.class.getName();
        // The bytes of the factory class, read from the classpath so it can be defined again in a
        // child loader.
        byte[] code = app.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
        // Set before the fresh class is loaded and used, and cleared in finally so other tests see
        // the normal bundle.
        System.setProperty("I18N_BUNDLE", "i18n/none");
        try {
            Class<?> fresh = new ClassLoader(app) {
                @Override
                protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                    // Only the factory is defined anew and every other class is delegated, so the
                    // SysLog returned has the same type as the test's and the cast works.
                    return n.equals(name) ? defineClass(n, code, 0, code.length) : super.loadClass(n, resolve);
                }
            }.loadClass(name);
            ((SysLog) fresh.getMethod("getFixedSysLogger").invoke(null)).minorSuccess("restart").record();
        } finally {
            System.clearProperty("I18N_BUNDLE");
        }
        // With the key missing, the source falls back to this fixed text.
        assertEquals("Unknow", body().getString("source"));
    }
}
