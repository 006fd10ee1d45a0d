/*
 * Stand-in for the platform sign-in: a plain stand-in. The x-user-token header holds Base64 of a
 * JSON object with userName, roleIds (a list of integers) and domainName; anything else throws
 * AuthServiceException.
 */
package com.huawei.cloudsop.common.tokenhelper.token;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

public final class CommonTokenManager {
    private static final CommonTokenManager INSTANCE = new CommonTokenManager();

    private CommonTokenManager() {
    }

    public static CommonTokenManager getInstanse() {
        return INSTANCE;
    }

    public OMToken parserOMToken(HttpServletRequest request) throws AuthServiceException {
        JSONObject token = readToken(request);
        return new OMToken(token.getJSONArray("roleIds").toJavaList(Integer.class));
    }

    /**
     * Reads the token of the request; a token without the three fields, or whose role ids are
     * not a list of integers, is refused.
     */
    private static JSONObject readToken(HttpServletRequest request) throws AuthServiceException {
        String header = request == null ? null : request.getHeader("x-user-token");
        if (header == null) {
            throw new AuthServiceException("The request has no user token.");
        }
        try {
            JSONObject token = JSON.parseObject(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8));
            if (token != null && token.get("userName") instanceof String && token.get("domainName") instanceof String
                && token.getJSONArray("roleIds") != null) {
                token.getJSONArray("roleIds").toJavaList(Integer.class);
                return token;
            }
        } catch (RuntimeException e) {
            throw new AuthServiceException("The user token cannot be read.", e);
        }
        throw new AuthServiceException("The user token lacks userName, roleIds or domainName.");
    }
}
