/*
 * Stand-in for the platform deploy environment: the application's name and folders, read from
 * the settings APP_NAME, APP_ROOT, APP_SHARE_DIR, SSL_ROOT and OSS_ROOT.
 */
package com.huawei.bsp.deploy.util;

public final class DefaultEnvUtil {
    private DefaultEnvUtil() {
    }

    public static String getAppName() {
        return SystemUtil.getenv("APP_NAME");
    }

    public static String getAppRoot() {
        return SystemUtil.getenv("APP_ROOT");
    }

    public static String getAppShareDir() {
        return SystemUtil.getenv("APP_SHARE_DIR");
    }

    public static String getSslRoot() {
        return SystemUtil.getenv("SSL_ROOT");
    }

    public static String getOssRoot() {
        return SystemUtil.getenv("OSS_ROOT");
    }
}
