/*
 * Runs RedisLock against a live Redis and skips every test where no REDIS_PORT is known. Each test
 * instance uses a fresh key built from System.nanoTime, so runs do not meet each other's locks.
 * lock returns a token, or null when it gives up, and unlock succeeds only with the matching
 * token.
 */
package com.huawei.cloudsop.snb.southcbb.redis;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.huawei.bsp.deploy.util.SystemUtil;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RedisLockTest {
    private RedisLock lock;

    private final String key = "k" + System.nanoTime();

    @BeforeEach
    void needRedis() {
        assumeTrue(SystemUtil.getenv("REDIS_PORT") != null, "REDIS_PORT not set: no Redis to test against");
        lock = new RedisLock("locks", "testdb");
    }

    @Test
    void lockIsHeldUntilUnlockedWithItsToken() {
        String token = lock.lock(key);
        assertNotNull(token);
        assertTrue(lock.isLocked(key));
        long start = System.currentTimeMillis();
        // A second lock on a held key gives up with null. The check only bounds the time spent
        // from below, at 300 ms.
        assertNull(lock.lock(key, 3));
        assertTrue(System.currentTimeMillis() - start >= 300);
        // A wrong token makes unlock return false and leaves the lock in place.
        assertFalse(lock.unlock(key, "wrong"));
        assertTrue(lock.isLocked(key));
        assertTrue(lock.unlock(key, token));
        assertFalse(lock.isLocked(key));
    }

    @Test
    void leaseEndsAfterExpireTimeAndExpireLockRenewsIt() throws InterruptedException {
        // After setExpireTime(200), the lease of later locks is 200 ms, so after a 400 ms wait the
        // key has been released without any unlock.
        lock.setExpireTime(200);
        String token = lock.lock(key, 1);
        assertTrue(lock.isLocked(key));
        Thread.sleep(400);
        assertFalse(lock.isLocked(key));
        lock.unlock(key, token);

        // Here the third argument gives the lease directly. expireLock with the owning token
        // extends it to 1000 ms, so the lock is still held at 500 ms and gone by 1300 ms.
        token = lock.lock(key, 1, 200);
        lock.expireLock(key, token, 1000);
        Thread.sleep(500);
        assertTrue(lock.isLocked(key));
        Thread.sleep(800);
        assertFalse(lock.isLocked(key));
    }
}
