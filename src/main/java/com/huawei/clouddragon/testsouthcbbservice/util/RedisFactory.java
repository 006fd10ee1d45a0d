/*
 * Caches one RedisHelper per database and table pair, guarded by a single global lock.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import java.util.HashMap;

public class RedisFactory {

    private static HashMap<String, RedisHelper> instances = new HashMap<String, RedisHelper>();
    private static final Object LOCK = new Object();

    public static <T> RedisHelper<T> getInstance(String tableName, String dbName, Class<T> valueClassType) {
        synchronized (LOCK) {
            // For dbName "db" and tableName "t" the key is "db_t". A later call for the same pair
            // gets the cached helper even if it passes a different value class.
            String keyWord = dbName.concat("_").concat(tableName);
            if (!instances.containsKey(keyWord)) {
                instances.put(keyWord, new RedisHelper<T>(tableName, dbName, valueClassType));
            }
            return instances.get(keyWord);
        }
    }
}
