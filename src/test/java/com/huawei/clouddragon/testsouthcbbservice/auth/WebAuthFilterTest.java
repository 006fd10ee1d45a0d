/*
 * Runs WebAuthFilter in an embedded Jetty container in front of a servlet that echoes the request
 * URI, so a 200 body shows the request passed the filter. A local IR server answers privilege
 * queries and grants only role 1. Requests carry a user token with chosen role IDs. The filter
 * lets unchecked paths through, answers 404 for unknown pages under a website prefix and 400 for a
 * double-encoded ".." path, and answers 403 after one privilege query when the role lacks the
 * privilege.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.testutil.PlatformServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The website access filter in a servlet container, in front of a page servlet.
 */
class WebAuthFilterTest {
    private static final String DRIVER_PAGE = "/rcpluginlifecyclewebsite/driver/drivermgmt/list.html";

    private static PlatformServer ir;

    private static Server jetty;

    @BeforeAll
    static void start() throws Exception {
        ir = PlatformServer.startAsIR();
        // role 1 holds the driver management privilege, no other role holds any
        ir.answer = r -> String.valueOf(r.path().endsWith("/rcpluginlifecyclewebsite.manage.driverinstance/1"));
        // Port 0 on loopback lets the OS choose a free port; get() later resolves paths against
        // jetty.getURI().
        jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        // The filter covers every path, but only for direct requests, not forwards or includes.
        context.addFilter(WebAuthFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                // The servlet answers 200 for any path, so every 403, 404 or 400 in these tests
                // must come from the filter.
                resp.getWriter().print("page " + req.getRequestURI());
            }
        }), "/*");
        jetty.setHandler(context);
        jetty.start();
    }

    @AfterAll
    static void stop() throws Exception {
        jetty.stop();
        ir.close();
    }

    private static HttpResponse<String> get(String path, String roleIds) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(jetty.getURI().resolve(path).toString()))
            .header("x-user-token", PlatformServer.userToken("u1", roleIds)).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void aCheckedPageWithThePrivilegeReachesTheServlet() throws Exception {
        HttpResponse<String> response = get(DRIVER_PAGE, "[1]");
        assertEquals(200, response.statusCode());
        assertEquals("page " + DRIVER_PAGE, response.body());
    }

    @Test
    void theFilterLetsUncheckedPathsPassAndAnswers403404And400() throws Exception {
        // Paths outside the checked website prefixes pass even for role 2, which has no privilege.
        HttpResponse<String> unchecked = get("/rest/driver/list.html", "[2]");
        assertEquals(200 + " page /rest/driver/list.html", unchecked.statusCode() + " " + unchecked.body());
        // The servlet would return 200 here, so this 404 shows the filter rejects unknown pages
        // under a website prefix.
        assertEquals(404, get("/rcaccessconfigwebsite/unknown.html", "[1]").statusCode());
        // %252e decodes once to %2e and again to '.', so this is a ".." traversal encoded twice,
        // and the filter answers 400.
        assertEquals(400, get("/rcpluginlifecyclewebsite/%252e%252e/%252e%252e/etc/index.html", "[1]").statusCode());
        // The IR server is shared by all tests in the class, so the count is taken as a difference
        // rather than an absolute number.
        int queried = ir.requests.size();
        HttpResponse<String> forbidden = get(DRIVER_PAGE, "[2]");
        assertEquals(403 + " ", forbidden.statusCode() + " " + forbidden.body());
        // A denied page causes exactly one privilege query and a 403 with an empty body.
        assertEquals(queried + 1, ir.requests.size());
    }
}
