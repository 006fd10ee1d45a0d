/*
 * Stand-in for the platform SDK Redis store: the values of one store domain, kept as JSON under
 * "<dbName>:<storeDomain>:<key>" in the Redis server of settings REDIS_HOST (default localhost),
 * REDIS_PORT (default 6379) and REDIS_PASSWORD (none when unset).
 */
package com.huawei.bsp.redis.oper;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.deploy.util.SystemUtil;

import redis.clients.jedis.DefaultJedisClientConfig;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisPooled;

public class SimpleOper<T> {
    protected JedisPooled redis;

    private final String keyPrefix;

    public SimpleOper(String storeDomain, String dbName) {
        String host = SystemUtil.getenv("REDIS_HOST");
        String port = SystemUtil.getenv("REDIS_PORT");
        redis = new JedisPooled(new HostAndPort(host != null ? host : "localhost",
            port != null ? Integer.parseInt(port) : 6379),
            DefaultJedisClientConfig.builder().password(SystemUtil.getenv("REDIS_PASSWORD")).build());
        keyPrefix = dbName + ":" + storeDomain + ":";
    }

    protected String getStoreKey(String key) {
        return keyPrefix + key;
    }

    public boolean exists(String key) {
        return redis.exists(getStoreKey(key));
    }

    public T get(String key, Class<T> type) {
        return JSON.parseObject(redis.get(getStoreKey(key)), type);
    }

    public void set(String key, T value) {
        redis.set(getStoreKey(key), JSON.toJSONString(value));
    }

    public void clear(String key) {
        redis.del(getStoreKey(key));
    }

    public void expire(String key, int seconds) {
        redis.expire(getStoreKey(key), seconds);
    }
}
