/*
 * Stand-in for the platform SDK diagnosis context of the current thread: its id and the
 * diagnosis headers (x-trace-business, Tenant-Name, ...). Both are null until the platform sets
 * them with set(id, headers).
 */
package com.huawei.cloudsop.snb.sdk.diagnosis.log;

import java.util.Map;

public final class DiaLogThreadCache {
    private static final ThreadLocal<String> ID = new ThreadLocal<>();

    private static final ThreadLocal<Map<String, String>> HEADERS = new ThreadLocal<>();

    private DiaLogThreadCache() {
    }

    public static void set(String id, Map<String, String> diagHeaderMap) {
        ID.set(id);
        HEADERS.set(diagHeaderMap);
    }

    public static String getId() {
        return ID.get();
    }

    public static Map<String, String> getDiagHeaderMap() {
        return HEADERS.get();
    }
}
