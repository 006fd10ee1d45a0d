/*
 * Stand-in for the platform token helper's URI path helper: decodes a request path once,
 * resolves its "." and ".." segments, and refuses a path that cannot be read or that leaves the
 * root.
 */
package com.huawei.cloudsop.common.tokenhelper.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.net.URI;
import java.net.URISyntaxException;

public final class URIPathUtil {
    private URIPathUtil() {
    }

    public static String normalizeUrl(String url) throws ServiceException {
        if (url == null) {
            throw new ServiceException("The path is null.");
        }
        try {
            String decoded = new URI(url).getPath();
            String path = decoded == null ? null : new URI(null, null, decoded, null).normalize().getPath();
            if (path == null || path.equals("..") || path.startsWith("../") || path.startsWith("/..")) {
                throw new ServiceException("The path leaves the root: " + url);
            }
            return path;
        } catch (URISyntaxException e) {
            throw new ServiceException("The path cannot be read.", e);
        }
    }
}
