/*
 * Stand-in for the platform deploy settings: a setting is the Java system property of that
 * name when set, else the environment variable.
 */
package com.huawei.bsp.deploy.util;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static String getenv(String name) {
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name);
    }
}
