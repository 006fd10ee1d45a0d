package com.huawei.testutil;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * A platform service for tests: a JDK HttpServer on 127.0.0.1 that records each request and
 * answers with the set status and the body its answer function gives.
 */
public final class PlatformServer implements AutoCloseable {
    public final List<Req> requests = new CopyOnWriteArrayList<>();

    public volatile int status = 200;

    public volatile Function<Req, String> answer = r -> "";

    private final HttpServer server;

    /** A request as it arrived: method, decoded path, raw query, headers and body. */
    public record Req(String method, String path, String query, Headers headers, String body) {
        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders(), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(req);
            byte[] out = answer.apply(req).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    /** Starts on a free port and makes it the IR that REST calls without options go to. */
    public static PlatformServer startAsIR() throws IOException {
        PlatformServer platform = new PlatformServer(0);
        System.setProperty("IR_HOST", "127.0.0.1");
        System.setProperty("IR_PORT", String.valueOf(platform.port()));
        return platform;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Req last() {
        return requests.get(requests.size() - 1);
    }

    /** The x-user-token header value of a signed-in user with these roles. */
    public static String userToken(String user, String roleIds) {
        String json = "{\"userName\":\"" + user + "\",\"roleIds\":" + roleIds + ",\"domainName\":\"d1\"}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** A servlet request whose only header is this x-user-token (none when null). */
    public static HttpServletRequest request(String userToken) {
        return (HttpServletRequest) Proxy.newProxyInstance(PlatformServer.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class},
            (proxy, method, args) -> "getHeader".equals(method.getName()) && "x-user-token".equals(args[0])
                ? userToken : null);
    }

    /** A servlet request body over the given bytes, for the stand-in requests of tests. */
    public static ServletInputStream body(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        return new ServletInputStream() {
            public int read() {
                return in.read();
            }

            public boolean isFinished() {
                return in.available() == 0;
            }

            public boolean isReady() {
                return true;
            }

            public void setReadListener(ReadListener listener) {
            }
        };
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
