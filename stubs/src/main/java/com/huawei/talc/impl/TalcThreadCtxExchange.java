/*
 * Stand-in for the platform trace context of a thread: the trace id, null until the platform
 * sets one.
 */
package com.huawei.talc.impl;

public class TalcThreadCtxExchange {
    private String traceID;

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }
}
