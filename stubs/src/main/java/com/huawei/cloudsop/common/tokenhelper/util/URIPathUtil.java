/*
 * Stand-in for the platform token helper's URI path helper: decodes a request path until no
 * percent escape is left (so a double-encoded ".." counts too), resolves its "." and ".."
 * segments, and refuses a path that cannot be read or that leaves the root.
 */
package com.huawei.cloudsop.common.tokenhelper.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public final class URIPathUtil {
    private static final Pattern ESCAPE = Pattern.compile("%[0-9a-fA-F]{2}");

    private URIPathUtil() {
    }

    public static String normalizeUrl(String url) throws ServiceException {
        if (url == null) {
            throw new ServiceException("The path is null.");
        }
        try {
            String path = new URI(url).getPath();
            while (path != null && ESCAPE.matcher(path).find()) {
                path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
            }
            path = path == null ? null : new URI(null, null, path, null).normalize().getPath();
            if (path == null || path.equals("..") || path.startsWith("../") || path.equals("/..")
                || path.startsWith("/../")) {
                throw new ServiceException("The path leaves the root: " + url);
            }
            return path;
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw new ServiceException("The path cannot be read.", e);
        }
    }
}
