package com.huawei.clouddragon.testsouthcbbservice.log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 日志工厂类：通过此类可获取日志实例({@link SouthLog})
 *
 */
public class SouthLogFactory {

    /**
     * 工厂类本身的实例
     */
    private static final SouthLogFactory FACTORY = new SouthLogFactory();

    /**
     * 存储日志实例(key-value方式)
     */
    private final ConcurrentMap<String, SouthLog> instances = new ConcurrentHashMap<String, SouthLog>();

    /**
     * 获取日志实例.
     *
     * @param clazz 调用日志的类
     * @return SouthLog 日志实例
     */
    public static SouthLog getLog(Class<?> clazz) {
        // getLog and getLogger(Class) are equivalent. Both key the cache by the fully qualified
        // class name.
        return FACTORY.getInstance(clazz.getName());
    }

    /**
     * get {@link SouthLog} instance.
     *
     * <pre>
     * SouthLog logger = SouthLogFactory.getLogger(this.getClass());
     * </pre>
     *
     * @param clazz The class who use to log
     * @return {@link SouthLog}
     */
    public static SouthLog getLogger(Class<?> clazz) {
        return FACTORY.getInstance(clazz.getName());
    }

    /**
     * 获取日志实例.
     *
     * @param name 调用日志的类
     * @return SouthLog 日志实例
     */
    public static SouthLog getLog(String name) {
        return FACTORY.getInstance(name);
    }

    public static SouthLog getSecurityLog() {
        // Uses the same cache under the fixed name "securityLogger", so getLog("securityLogger")
        // returns this same instance.
        return FACTORY.getInstance("securityLogger");
    }

    /**
     * 根据类名获取对应的日志实例.
     *
     * @param name 日志对应的类名
     * @return SouthLog 日志实例
     */
    public SouthLog getInstance(String name) {
        SouthLog instance = instances.get(name);
        if (instance == null) {
            SouthLog logger = new SouthLog(name);
            // Two threads may both build a logger for a new name. putIfAbsent keeps the first one
            // and the reread returns it, so every caller gets one instance per name.
            instances.putIfAbsent(name, logger);
            instance = instances.get(name);
        }
        return instance;
    }
}
