/*
 * Stand-in for the platform SDK logger interface: the methods that the library's SouthLog
 * implements.
 */
package com.huawei.bsp.log;

public interface Logger {
    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isFatalEnabled();

    boolean isInfoEnabled();

    boolean isTraceEnabled();

    boolean isWarnEnabled();

    void trace(String message, Throwable exception);

    void debug(String message, Throwable exception);

    void info(String message, Throwable exception);

    void warn(String message, Throwable exception);

    void error(String message, Throwable exception);

    void fatal(String message, Throwable exception);

    void methodEntry(Object... args);

    void methodExit(Object... args);

    String getLevelString();

    int getLevelInt();

    void setLevel(String slevel);

    void trace(String message);

    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);

    void fatal(String message);

    void trace(String format, Object... argArray);

    void trace(String format, Object paramObject1, Object paramObject2);

    void trace(String format, Object paramObject);

    void debug(String format, Object... argArray);

    void debug(String format, Object paramObject1, Object paramObject2);

    void debug(String format, Object paramObject);

    void info(String format, Object... argArray);

    void info(String format, Object paramObject1, Object paramObject2);

    void info(String format, Object paramObject);

    void warn(String format, Object... argArray);

    void warn(String format, Object paramObject1, Object paramObject2);

    void warn(String format, Object paramObject);

    void error(String format, Object... argArray);

    void error(String format, Object paramObject1, Object paramObject2);

    void error(String format, Object paramObject);

    void fatal(String format, Object... argArray);

    void fatal(String format, Object paramObject1, Object paramObject2);

    void fatal(String format, Object paramObject);

    String getName();
}
