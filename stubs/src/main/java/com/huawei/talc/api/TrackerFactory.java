/*
 * Stand-in for the platform call-chain tracker factory: one tracker per thread, which the
 * platform starts and stops around a call.
 */
package com.huawei.talc.api;

public final class TrackerFactory {
    private static final ThreadLocal<Tracker> CURRENT = new ThreadLocal<>();

    private TrackerFactory() {
    }

    public static Tracker getCurrentTracker() {
        return CURRENT.get();
    }

    public static Tracker startTracker() {
        Tracker tracker = new Tracker();
        CURRENT.set(tracker);
        return tracker;
    }

    public static void stopTracker() {
        CURRENT.remove();
    }
}
