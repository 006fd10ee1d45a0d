/*
 * Stand-in for the platform SDK REST client factory. Its Restful makes a real HTTP/1.1 call with
 * java.net.http to http://host:port of the options, else of the settings IR_HOST (default
 * localhost) and IR_PORT (default 80): the parameter map goes as the query string, the header
 * maps as headers and the raw data as the body; the status and body come back as the server sent
 * them. A call that cannot be made throws ServiceException.
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.StringJoiner;

public final class RestfulFactory {
    private static final Restful INSTANCE = new HttpRestful();

    private RestfulFactory() {
    }

    public static Restful getRestInstance() {
        return INSTANCE;
    }

    private static final class HttpRestful implements Restful {
        private final HttpClient client = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(10))
            .build();

        @Override
        public RestfulResponse get(String url, RestfulParametes param, RestfulOptions options)
            throws ServiceException {
            return send("GET", url, param, options);
        }

        @Override
        public RestfulResponse post(String url, RestfulParametes param, RestfulOptions options)
            throws ServiceException {
            return send("POST", url, param, options);
        }

        @Override
        public RestfulResponse put(String url, RestfulParametes param, RestfulOptions options)
            throws ServiceException {
            return send("PUT", url, param, options);
        }

        @Override
        public RestfulResponse delete(String url, RestfulParametes param, RestfulOptions options)
            throws ServiceException {
            return send("DELETE", url, param, options);
        }

        @Override
        public RestfulResponse patch(String url, RestfulParametes param, RestfulOptions options)
            throws ServiceException {
            return send("PATCH", url, param, options);
        }

        private RestfulResponse send(String method, String url, RestfulParametes param, RestfulOptions options)
            throws ServiceException {
            RestfulParametes params = param == null ? new RestfulParametes() : param;
            String host;
            String port;
            if (options != null && options.getHost() != null) {
                host = options.getHost();
                port = String.valueOf(options.getPort());
            } else {
                host = SystemUtil.getenv("IR_HOST") == null ? "localhost" : SystemUtil.getenv("IR_HOST");
                port = SystemUtil.getenv("IR_PORT") == null ? "80" : SystemUtil.getenv("IR_PORT");
            }
            if (host.indexOf(':') >= 0 && !host.startsWith("[")) {
                host = "[" + host + "]";
            }
            StringJoiner query = new StringJoiner("&", url.contains("?") ? "&" : "?", "").setEmptyValue("");
            if (params.getParamMap() != null) {
                for (Map.Entry<String, String> entry : params.getParamMap().entrySet()) {
                    query.add(encode(entry.getKey()) + "=" + encode(entry.getValue()));
                }
            }
            try {
                URI uri = URI.create("http://" + host + ":" + port + url + query);
                HttpRequest.BodyPublisher body = params.getRawData() == null ? HttpRequest.BodyPublishers.noBody()
                    : HttpRequest.BodyPublishers.ofString(params.getRawData(), StandardCharsets.UTF_8);
                HttpRequest.Builder builder = HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(60))
                    .method(method, body);
                addHeaders(builder, params.getHeaderMap());
                addHeaders(builder, params.getHttpContextHeaderMap());
                HttpResponse<String> response = client.send(builder.build(),
                    HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
                return new RestfulResponse(response.statusCode(), response.body());
            } catch (IOException | IllegalArgumentException e) {
                throw new ServiceException("REST call " + method + " " + url + " failed", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new ServiceException("REST call " + method + " " + url + " interrupted", e);
            }
        }

        private static void addHeaders(HttpRequest.Builder builder, Map<String, String> headers) {
            if (headers != null) {
                headers.forEach((name, value) -> {
                    if (value != null) {
                        builder.setHeader(name, value);
                    }
                });
            }
        }

        private static String encode(String text) {
            return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
        }
    }
}
