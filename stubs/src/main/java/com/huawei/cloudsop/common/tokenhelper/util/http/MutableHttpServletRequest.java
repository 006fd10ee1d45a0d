/*
 * Stand-in for the platform token helper's request wrapper: the request that a filter hands on
 * down the chain.
 */
package com.huawei.cloudsop.common.tokenhelper.util.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class MutableHttpServletRequest extends HttpServletRequestWrapper {
    public MutableHttpServletRequest(HttpServletRequest request) {
        super(request);
    }
}
