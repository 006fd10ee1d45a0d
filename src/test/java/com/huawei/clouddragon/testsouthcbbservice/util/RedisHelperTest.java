/*
 * Runs against a real Redis only when REDIS_PORT is set, and is skipped otherwise. It checks that
 * the factory returns the same helper for the same table, database and type, and that keys are
 * kept apart by table. It also checks that put, update, delete and expire act on the values read
 * back through get.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.cloudsop.snb.response.ConnData;

import org.junit.jupiter.api.Test;

class RedisHelperTest {
    @Test
    void tableCacheKeepsUpdatesExpiresAndDeletes() throws InterruptedException {
        assumeTrue(SystemUtil.getenv("REDIS_PORT") != null, "REDIS_PORT not set: no Redis to test against");
        RedisHelper<ConnData> helper = RedisFactory.getInstance("conn", "testdb", ConnData.class);
        assertSame(helper, RedisFactory.getInstance("conn", "testdb", ConnData.class));
        // A key built from System.nanoTime keeps separate runs from reading each other's
        // leftovers.
        String key = "k" + System.nanoTime();
        assertNull(helper.get(key));
        helper.put(key, data(1));
        assertEquals(1, helper.get(key).getStatus());
        // The same key under table other finds nothing, so entries are scoped to the table name.
        assertNull(RedisFactory.getInstance("other", "testdb", ConnData.class).get(key));
        helper.update(key, data(2));
        assertEquals(2, helper.get(key).getStatus());
        helper.delete(key);
        assertNull(helper.get(key));

        helper.put(key, data(3));
        helper.expire(key, 1);
        assertEquals(3, helper.get(key).getStatus());
        // Waits 1.5 s past a 1 s expiry before checking that the key is gone.
        Thread.sleep(1500);
        assertNull(helper.get(key));
    }

    private static ConnData data(int status) {
        ConnData data = new ConnData();
        data.setStatus(status);
        return data;
    }
}
