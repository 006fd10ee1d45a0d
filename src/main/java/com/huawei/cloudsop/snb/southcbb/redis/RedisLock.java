package com.huawei.cloudsop.snb.southcbb.redis;

import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

import java.util.UUID;

import redis.clients.jedis.params.SetParams;

/**
 * Distributed lock kept as a Redis key whose value is a UUID token made for each acquisition. Only
 * a caller holding that token can release or extend the lock.
 */
public class RedisLock extends SimpleOper<Object>
{
    private static final SouthLog LOG = SouthLogFactory.getLogger(RedisLock.class);
    
    private static final int DEFAULT_OVERTIME = 10000;
    
    private static final int DEFAULT_RELOCK_SPACE = 100;
    
    /**
     * Deletes KEYS[1] only while it holds the token ARGV[1], in one step in Redis.
     */
    private static final String UNLOCK_SCRIPT = "if redis.call('get', KEYS[1]) == ARGV[1] then "
        + "return redis.call('del', KEYS[1]) else return 0 end";
    
    /**
     * Sets the expiry of KEYS[1] to ARGV[2] milliseconds only while it holds the token ARGV[1].
     */
    private static final String EXPIRE_SCRIPT = "if redis.call('get', KEYS[1]) == ARGV[1] then "
        + "return redis.call('pexpire', KEYS[1], ARGV[2]) else return 0 end";
    
    /**
     * Lease length for this thread, set by setExpireTime and read by lock(key, times). When it is
     * unset, 10000 ms is used. unlock clears it, so a setting lasts only until this thread's next
     * unlock.
     */
    private static ThreadLocal<Integer> expireTime = new ThreadLocal<>();
    
    public RedisLock(String storeDomain, String redisDb)
    {
        super(storeDomain, redisDb);
    }
    
    public String lock(String key, int times)
    {
        int overTime = expireTime.get() == null ? DEFAULT_OVERTIME : expireTime.get();
        return lock(key, times, overTime);
    }
    
    /**
     * Makes up to times attempts and pauses 100 ms after each failed one. Returns the token on
     * success, or null once every attempt has failed. times <= 0 returns null at once.
     */
    public String lock(String key, int times, int realLockTime)
    {
        String storeKey = getStoreKey(key);
        String randomStr = UUID.randomUUID().toString();
        for (int i = 0; i < times; i++)
        {
            // set only if absent, expiring after realLockTime milliseconds
            if (this.redis.set(storeKey, randomStr, new SetParams().nx().px(realLockTime)) != null) {
                return randomStr;
            }
            waitNTimeMillis(DEFAULT_RELOCK_SPACE);
        }
        return null;
    }
    
    /**
     * 200 attempts spaced 100 ms apart, so about 20 seconds of waiting before null is returned.
     */
    public String lock(String key)
    {
        int times = 200;
        return lock(key, times);
    }
    
    /**
     * Shows only that some holder has the key, not which one.
     */
    public boolean isLocked(String key)
    {
        String storeKey = getStoreKey(key);
        return this.redis.exists(storeKey);
    }
    
    /**
     * Deletes the key only when the stored value equals the caller's token, compared and deleted in
     * one step. A lock that expired and was then taken by someone else is left alone. A null key or
     * token returns true without touching Redis.
     */
    public boolean unlock(String key, String randomStr)
    {
        String storeKey = getStoreKey(key);
        if ((key != null) && (randomStr != null))
        {
            if (Long.valueOf(0L).equals(this.redis.eval(UNLOCK_SCRIPT, 1, storeKey, randomStr)))
            {
                clearExpireTime();
                return false;
            }
            clearExpireTime();
        }
        return true;
    }
    
    /**
     * Zero or negative values are ignored, and any earlier setting stays.
     */
    public void setExpireTime(int millisecond)
    {
        if (millisecond > 0) {
            expireTime.set(millisecond);
        }
    }
    
    /**
     * Renews the lease only when the caller's token still matches, compared and renewed in one
     * step. A null argument or a non-positive duration does nothing.
     */
    public void expireLock(String key, String randomStr, int millisecond)
    {
        if ((key != null) && (randomStr != null))
        {
            if (millisecond <= 0) {
                return;
            }
            String storeKey = getStoreKey(key);
            this.redis.eval(EXPIRE_SCRIPT, 1, storeKey, randomStr, String.valueOf(millisecond));
        }
    }
    
    private void clearExpireTime()
    {
        expireTime.remove();
    }
    
    /**
     * Waits about millisecond ms on a private monitor. No other code can notify that monitor, so
     * the wait runs its full length unless the thread is interrupted. An interrupt is logged and the
     * thread's interrupt status set again, so the later waits of the retry loop end at once and the
     * caller can see it.
     */
    private void waitNTimeMillis(int millisecond)
    {
        Object lockObject = new Object();
        boolean flag = true;
        try
        {
            synchronized (lockObject)
            {
                while (flag) {
                    if (flag)
                    {
                        lockObject.wait(millisecond);
                        flag = false;
                    }
                }
            }
        }
        catch (InterruptedException e)
        {
            LOG.error("InterruptedException exception!Thread sleep error", e);
            Thread.currentThread().interrupt();
        }
    }
}
