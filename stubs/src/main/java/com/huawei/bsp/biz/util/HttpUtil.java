/*
 * Stand-in for the platform request helper: reads the signed-in user from the request's user
 * token (see CommonTokenManager).
 */
package com.huawei.bsp.biz.util;

import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;
import com.huawei.cloudsop.common.tokenhelper.token.CommonTokenManager;

import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

public final class HttpUtil {
    private HttpUtil() {
    }

    /**
     * The role ids of the user joined by "&amp;", or null when the request has no readable token.
     */
    public static String getRoles(HttpServletRequest request) {
        try {
            return CommonTokenManager.getInstanse().parserOMToken(request).getRoleIds().stream()
                .map(String::valueOf).collect(Collectors.joining("&"));
        } catch (AuthServiceException e) {
            return null;
        }
    }
}
