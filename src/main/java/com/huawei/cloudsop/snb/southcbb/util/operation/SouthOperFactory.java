/*
 * Hands out one shared SouthOperationLog per service name, creating it lazily in a concurrent map.
 */
package com.huawei.cloudsop.snb.southcbb.util.operation;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SouthOperFactory {
    private static final ConcurrentMap<String, SouthOperationLog> OPERATIONLOG_MAP = new ConcurrentHashMap<>();
    
    private SouthOperFactory() {
    }
    
    public static SouthOperationLog getOperationLog(String serviceName) {
        SouthOperationLog operationLog = OPERATIONLOG_MAP.get(serviceName);
        if (null == operationLog) {
            operationLog = new SouthOperationLog(serviceName);
            // putIfAbsent followed by a fresh get makes racing threads all return whichever
            // instance was stored first; the others are dropped.
            OPERATIONLOG_MAP.putIfAbsent(serviceName, operationLog);
            operationLog = OPERATIONLOG_MAP.get(serviceName);
        }
        return operationLog;
    }
}
