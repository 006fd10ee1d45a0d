/*
 * Stand-in for the platform SDK log: the library's SouthLog already logs over slf4j, so the
 * platform log is that same logger under the platform's name.
 */
package com.huawei.bsp.log;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;

public class OssLog extends SouthLog {
    public OssLog(String name) {
        super(name);
    }
}
