/*
 * Stand-in for the platform SDK log factory: one OssLog per name.
 */
package com.huawei.bsp.log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class OssLogFactory {
    private static final ConcurrentMap<String, OssLog> LOGS = new ConcurrentHashMap<>();

    private OssLogFactory() {
    }

    public static OssLog getLog(String name) {
        return LOGS.computeIfAbsent(name, OssLog::new);
    }

    public static OssLog getLog(Class<?> clazz) {
        return getLog(clazz.getName());
    }

    public static OssLog getLogger(Class<?> clazz) {
        return getLog(clazz.getName());
    }
}
