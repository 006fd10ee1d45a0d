/*
 * Stand-in for the platform SDK request context that a REST resource is handed: the servlet
 * request it serves.
 */
package com.huawei.bsp.roa.common;

import javax.servlet.http.HttpServletRequest;

public class HttpContext {
    private final HttpServletRequest httpServletRequest;

    public HttpContext(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    public HttpServletRequest getHttpServletRequest() {
        return httpServletRequest;
    }
}
