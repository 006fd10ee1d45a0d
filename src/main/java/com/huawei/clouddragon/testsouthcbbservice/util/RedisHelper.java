/*
 * Wraps one SimpleOper for a fixed table and database, and serialises every read and write through
 * this instance's lock. get returns null for a missing key, put and update both overwrite the
 * value, and delete logs when the key is gone afterwards.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.redis.oper.SimpleOper;

public class RedisHelper<T> {

    private static final OssLog LOG = OssLogFactory.getLogger(JsonUtil.class);

    private String tableName;
    private String dbName;
    private Class<T> valueClassType;
    private SimpleOper<T> eventOper = null;

    private final Object lock = new Object();


    public RedisHelper(String tableName, String dbName, Class<T> valueClassType) {
        this.dbName = dbName;
        this.tableName = tableName;
        this.valueClassType = valueClassType;
        initHelper();
    }

    /**
     * Creates the operator once; later calls keep the existing one, so table and database names
     * changed through the setters never reach it.
     */
    private boolean initHelper() {
        synchronized (lock) {
            if (eventOper == null) {
                eventOper = new SimpleOper<T>(tableName, dbName);
            }
            return true;
        }

    }

    public T get(String key) {

        if (!initHelper()) {
            return null;
        }

        synchronized (lock) {
            // The existence check and the read happen under the same lock, so no other call
            // through this helper can run between them.
            if (!eventOper.exists(key)) {
                return null;
            }

            // valueClassType tells SimpleOper which type to decode the stored value into.
            T value = (T) eventOper.get(key, this.valueClassType);

            return value;
        }
    }

    public void put(String key, T value) {

        if (!initHelper()) {
            return;
        }

        synchronized (lock) {
            eventOper.set(key, value);
        }
    }

    public void update(String key, T value) {

        if (!initHelper()) {
            return;
        }

        synchronized (lock) {
            eventOper.set(key, value);
        }
    }

    public void delete(String key) {

        if (!initHelper()) {
            return;
        }

        synchronized (lock) {
            eventOper.clear(key);
            // Success is only logged; the method returns normally whether or not the key was
            // removed.
            if (!eventOper.exists(key)) {
                LOG.info("delete successful....");

            }
        }

    }

    public void expire(String key, int seconds) {

        if (!initHelper()) {
            return;
        }

        synchronized (lock) {
            // The key expires after the given number of seconds.
            eventOper.expire(key, seconds);
        }
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Changes only this field; the operator built at construction keeps the original names.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public Class<T> getValueClassType() {
        return valueClassType;
    }

    /**
     * Unlike the name setters, this takes effect on the next get, because get passes the field on
     * each call.
     */
    public void setValueClassType(Class<T> valueClassType) {
        this.valueClassType = valueClassType;
    }


}
