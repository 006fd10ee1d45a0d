/*
 * Stand-in for the platform deploy process information. It knows only the current process:
 * its name from setting PROCESS_NAME, its IR address from PROCESS_IR_IP (default localhost)
 * and its local port from PROCESS_PORT.
 */
package com.huawei.bsp.deploy.util;

import com.huawei.bsp.deploy.model.IpPortPair;

public final class AppVersionUtil {
    private static final AppVersionUtil INSTANCE = new AppVersionUtil();

    private AppVersionUtil() {
    }

    public static AppVersionUtil getInstance() {
        return INSTANCE;
    }

    public static String getProcessName() {
        return SystemUtil.getenv("PROCESS_NAME");
    }

    public IpPortPair getProcessIRAddress(String processName) {
        String ip = SystemUtil.getenv("PROCESS_IR_IP");
        return new IpPortPair(ip != null ? ip : "localhost", getProcessLocalPort(processName));
    }

    public String getProcessLocalPort(String processName) {
        return SystemUtil.getenv("PROCESS_PORT");
    }
}
