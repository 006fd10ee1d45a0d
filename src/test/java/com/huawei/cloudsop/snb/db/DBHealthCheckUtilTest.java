/*
 * Tests the database and Redis health checks of the shared DBHealthCheckUtil instance and drives
 * them through system properties. A check passes by returning and fails by throwing
 * ServiceException. Each failing case points at a port that freePort has just released, so nothing
 * should be listening there.
 */
package com.huawei.cloudsop.snb.db;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class DBHealthCheckUtilTest {
    private final DBHealthCheckUtil util = DBHealthCheckUtil.getInstance();

    @Test
    void databasePassesWhenConfiguredAndReachable() throws Exception {
        // The database "south" is set up through its DB_<name>_URL and DB_<name>_USER properties,
        // and an in-memory URL needs no server; "unknown" has no properties at all.
        System.setProperty("DB_south_URL", "jdbc:h2:mem:south");
        System.setProperty("DB_south_USER", "sa");
        util.checkMysqlConnection("south");
        assertThrows(ServiceException.class, () -> util.checkMysqlConnection("unknown"));
        // A tcp URL to a closed port makes the connection attempt fail, so the check for "down"
        // throws.
        System.setProperty("DB_down_URL", "jdbc:h2:tcp://127.0.0.1:" + freePort() + "/mem:down");
        assertThrows(ServiceException.class, () -> util.checkMysqlConnection("down"));
    }

    @Test
    void redisPassesOnlyWhenReachable() throws Exception {
        // The earlier REDIS_PORT is saved and put back in finally, so the unreachable port does
        // not leak into later tests in the same JVM.
        String port = System.getProperty("REDIS_PORT");
        System.setProperty("REDIS_PORT", String.valueOf(freePort()));
        try {
            assertThrows(ServiceException.class, () -> util.checkRedisConnection("redisdb"));
        } finally {
            if (port == null) {
                System.clearProperty("REDIS_PORT");
            } else {
                System.setProperty("REDIS_PORT", port);
            }
        }
        // The reachable case runs only where a REDIS_PORT is known; elsewhere the test is skipped
        // as an unmet assumption, not failed.
        assumeTrue(SystemUtil.getenv("REDIS_PORT") != null, "REDIS_PORT not set: no Redis to test against");
        util.checkRedisConnection("redisdb");
    }

    /**
     * Binding to port 0 lets the OS pick a free port. The socket is closed on return, so the port
     * is unused but not reserved, and another process could take it in between.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
