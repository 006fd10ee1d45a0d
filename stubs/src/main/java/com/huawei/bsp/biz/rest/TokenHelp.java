/*
 * Stand-in for the platform service token helper: the token this service sends to other platform
 * services, drawn at random once per process.
 */
package com.huawei.bsp.biz.rest;

import java.security.SecureRandom;
import java.util.Base64;

public final class TokenHelp {
    private static final String SERVICE_TOKEN;

    static {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        SERVICE_TOKEN = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private TokenHelp() {
    }

    public static String createServiceToken() {
        return SERVICE_TOKEN;
    }
}
