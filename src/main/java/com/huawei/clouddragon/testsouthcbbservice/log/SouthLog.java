/*
 * Adapts an slf4j logger to the platform Logger interface. Almost every logging method checks the
 * matching level and then funnels into logData. logData formats any arguments, escapes the
 * resulting text through LogFilter and writes it through the slf4j location-aware API. Fatal
 * messages go out at ERROR level carrying a FATAL marker, and level queries and changes bypass
 * slf4j to act on the log4j logger of the same name.
 */
package com.huawei.clouddragon.testsouthcbbservice.log;

import com.huawei.bsp.log.Logger;
import com.huawei.clouddragon.testsouthcbbservice.util.LogFilter;

import org.apache.log4j.Level;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;
import org.slf4j.spi.LocationAwareLogger;

public class SouthLog implements Logger {

    /**
     * 默认参数长度.
     */
    public final static int MAX_COUNT = 4;

    /*
     * 本类的全限定类名
     */
    private static final String FQCN = SouthLog.class.getName();

    /**
     * Null only when built with the no-argument constructor; the level query and set methods check
     * for that, while the other methods use it directly.
     */
    private transient org.slf4j.Logger logger = null;

    public SouthLog() {
    }

    /**
     * Binds to the slf4j logger of this name; logData writes only if that logger is location
     * aware.
     */
    public SouthLog(String name) {
        logger = LoggerFactory.getLogger(name);
    }

    public SouthLog(Class<?> clazz) {
        this(clazz.getName());
    }

    @Override
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return logger.isErrorEnabled();
    }

    /**
     * Fatal has no level of its own in slf4j, so it follows the error threshold.
     */
    @Override
    public boolean isFatalEnabled() {
        return logger.isErrorEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    @Override
    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return logger.isWarnEnabled();
    }

    @Override
    public void trace(String message, Throwable exception) {
        // The level is checked before logData so that disabled messages are neither formatted nor
        // escaped.
        if (isTraceEnabled()) {
            logData(null, LocationAwareLogger.TRACE_INT, message, null, exception);
        }
    }

    @Override
    public void debug(String message, Throwable exception) {
        if (isDebugEnabled()) {
            logData(null, LocationAwareLogger.DEBUG_INT, message, null, exception);
        }
    }

    @Override
    public void info(String message, Throwable exception) {
        if (isInfoEnabled()) {
            logData(null, LocationAwareLogger.INFO_INT, message, null, exception);
        }
    }

    @Override
    public void warn(String message, Throwable exception) {
        if (isWarnEnabled()) {
            logData(null, LocationAwareLogger.WARN_INT, message, null, exception);
        }
    }

    @Override
    public void error(String message, Throwable exception) {
        if (isErrorEnabled()) {
            logData(null, LocationAwareLogger.ERROR_INT, message, null, exception);
        }
    }

    @Override
    public void fatal(String message, Throwable exception) {
        if (isFatalEnabled()) {
            // The FATAL marker is what separates fatal entries from plain errors, since both are
            // written at ERROR level.
            Marker fatal = MarkerFactory.getMarker("FATAL");
            logData(fatal, LocationAwareLogger.ERROR_INT, message, null, exception);
        }
    }

    @Override
    public void methodEntry(Object... args) {

        if (isDebugEnabled()) {
            // Each argument's toString form is followed by a comma and space, so methodEntry("a",
            // 3) logs "entry:a, 3, " and a null array logs just "entry:".
            StringBuilder sb = new StringBuilder("entry:");
            if (args != null) {
                for (Object arg : args) {
                    sb.append(arg).append(", ");
                }
            }

            logData(null, LocationAwareLogger.DEBUG_INT, sb.toString(), null, null);
        }

    }

    @Override
    public void methodExit(Object... args) {

        if (isDebugEnabled()) {
            // Same format as methodEntry, with an exit: prefix.
            StringBuilder sb = new StringBuilder("exit:");
            if (args != null) {
                for (Object arg : args) {
                    sb.append(arg).append(", ");
                }
            }

            logData(null, LocationAwareLogger.DEBUG_INT, sb.toString(), null, null);
        }

    }

    @Override
    public String getLevelString() {
        // Level queries and changes act on the log4j logger of the same name. Without a logger
        // these return "" or 0, and setLevel does nothing.
        if (logger != null) {
            // Reports the effective level, which log4j inherits from a parent logger when none is
            // set on this one.
            org.apache.log4j.Logger log = org.apache.log4j.LogManager.getLogger(logger.getName());
            return log.getEffectiveLevel().toString();
        } else {
            return "";
        }
    }

    @Override
    public int getLevelInt() {
        if (logger != null) {
            org.apache.log4j.Logger log = org.apache.log4j.LogManager.getLogger(logger.getName());
            // toInt gives log4j's own numeric level, not the 0 to 4 index that OssLogLevel uses.
            return log.getEffectiveLevel().toInt();
        } else {
            return 0;
        }
    }

    @Override
    public void setLevel(String slevel) {
        if (logger != null) {
            org.apache.log4j.Logger log = org.apache.log4j.LogManager.getLogger(logger.getName());
            // Level.toLevel falls back to DEBUG for a name it does not recognise, so a mistyped
            // level name switches on debug output.
            log.setLevel(Level.toLevel(slevel));
        }
    }

    @Override
    public void trace(String message) {
        // Goes straight to logData without a level check of its own.
        logData(null, LocationAwareLogger.TRACE_INT, message, null, null);
    }

    @Override
    public void debug(String message) {
        if (isDebugEnabled()) {
            logData(null, LocationAwareLogger.DEBUG_INT, message, null, null);
        }
    }

    @Override
    public void info(String message) {
        if (isInfoEnabled()) {
            logData(null, LocationAwareLogger.INFO_INT, message, null, null);
        }
    }

    @Override
    public void warn(String message) {
        if (isWarnEnabled()) {
            logData(null, LocationAwareLogger.WARN_INT, message, null, null);
        }
    }

    @Override
    public void error(String message) {
        if (isErrorEnabled()) {
            logData(null, LocationAwareLogger.ERROR_INT, message, null, null);
        }
    }

    @Override
    public void fatal(String message) {
        if (isFatalEnabled()) {
            Marker fatal = MarkerFactory.getMarker("FATAL");
            logData(fatal, LocationAwareLogger.ERROR_INT, message, null, null);
        }
    }

    @Override
    public void trace(String format, Object... argArray) {
        if (isTraceEnabled()) {
            logData(null, LocationAwareLogger.TRACE_INT, format, argArray, null);
        }
    }


    /**
     * The String... overloads are not part of the interface; calls that pass only Strings bind to
     * them, and they behave like the Object... versions.
     */
    public void trace(String format, String... argArray) {
        if (isTraceEnabled()) {
            logData(null, LocationAwareLogger.TRACE_INT, format, argArray, null);
        }
    }

    @Override
    public void trace(String format, Object arg1, Object arg2) {
        if (isTraceEnabled()) {
            // Fixed-arity forms pack their arguments into an array so that every path shares
            // logData's formatting.
            logData(null, LocationAwareLogger.TRACE_INT, format, new Object[]{arg1, arg2}, null);
        }
    }

    @Override
    public void trace(String format, Object arg) {
        if (isTraceEnabled()) {
            logData(null, LocationAwareLogger.TRACE_INT, format, new Object[]{arg}, null);
        }
    }

    @Override
    public void debug(String format, Object... argArray) {
        if (isDebugEnabled()) {
            // Placeholders are filled in order, so "a={} b={}" with [1, 2] gives "a=1 b=2".
            logData(null, LocationAwareLogger.DEBUG_INT, format, argArray, null);
        }
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {
        if (isDebugEnabled()) {
            logData(null, LocationAwareLogger.DEBUG_INT, format, new Object[]{arg1, arg2}, null);
        }
    }

    @Override
    public void debug(String format, Object arg) {
        if (isDebugEnabled()) {
            logData(null, LocationAwareLogger.DEBUG_INT, format, new Object[]{arg}, null);
        }
    }

    public void info(String format, String... argArray) {
        if (isInfoEnabled()) {
            logData(null, LocationAwareLogger.INFO_INT, format, argArray, null);
        }
    }

    @Override
    public void info(String format, Object... argArray) {
        if (isInfoEnabled()) {
            logData(null, LocationAwareLogger.INFO_INT, format, argArray, null);
        }
    }

    public void debug(String format, String... argArray) {
        if (isDebugEnabled()) {
            logData(null, LocationAwareLogger.DEBUG_INT, format, argArray, null);
        }
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {
        if (isInfoEnabled()) {
            logData(null, LocationAwareLogger.INFO_INT, format, new Object[]{arg1, arg2}, null);
        }
    }

    @Override
    public void info(String format, Object arg) {
        if (isInfoEnabled()) {
            logData(null, LocationAwareLogger.INFO_INT, format, new Object[]{arg}, null);
        }
    }

    public void warn(String format, String... argArray) {
        if (isWarnEnabled()) {
            logData(null, LocationAwareLogger.WARN_INT, format, argArray, null);
        }
    }

    @Override
    public void warn(String format, Object... argArray) {
        if (isWarnEnabled()) {
            logData(null, LocationAwareLogger.WARN_INT, format, argArray, null);
        }
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {
        if (isWarnEnabled()) {
            logData(null, LocationAwareLogger.WARN_INT, format, new Object[]{arg1, arg2}, null);
        }
    }

    @Override
    public void warn(String format, Object arg) {
        if (isWarnEnabled()) {
            logData(null, LocationAwareLogger.WARN_INT, format, new Object[]{arg}, null);
        }
    }


    public void error(String format, String... argArray) {
        if (isErrorEnabled()) {
            logData(null, LocationAwareLogger.ERROR_INT, format, argArray, null);
        }
    }

    @Override
    public void error(String format, Object... argArray) {
        if (isErrorEnabled()) {
            logData(null, LocationAwareLogger.ERROR_INT, format, argArray, null);
        }
    }

    @Override
    public void error(String format, Object arg1, Object arg2) {
        if (isErrorEnabled()) {
            logData(null, LocationAwareLogger.ERROR_INT, format, new Object[]{arg1, arg2}, null);
        }
    }

    @Override
    public void error(String format, Object arg) {
        if (isErrorEnabled()) {
            logData(null, LocationAwareLogger.ERROR_INT, format, new Object[]{arg}, null);
        }
    }

    @Override
    public void fatal(String format, Object... argArray) {
        if (isFatalEnabled()) {
            Marker fatal = MarkerFactory.getMarker("FATAL");
            logData(fatal, LocationAwareLogger.ERROR_INT, format, argArray, null);
        }
    }


    public void fatal(String format, String... argArray) {
        if (isFatalEnabled()) {
            Marker fatal = MarkerFactory.getMarker("FATAL");
            logData(fatal, LocationAwareLogger.ERROR_INT, format, argArray, null);
        }
    }

    @Override
    public void fatal(String format, Object arg1, Object arg2) {
        if (isFatalEnabled()) {
            Marker fatal = MarkerFactory.getMarker("FATAL");
            logData(fatal, LocationAwareLogger.ERROR_INT, format, new Object[]{arg1, arg2}, null);
        }
    }

    @Override
    public void fatal(String format, Object arg) {
        if (isFatalEnabled()) {
            Marker fatal = MarkerFactory.getMarker("FATAL");
            logData(fatal, LocationAwareLogger.ERROR_INT, format, new Object[]{arg}, null);
        }

    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        // The name is the one given to the slf4j logger at construction.
        return logger.getName();
    }


    /**
     * Records nothing unless the slf4j logger is location aware. The message is formatted here,
     * before escaping, so argument text is escaped along with the pattern, and the arguments are
     * not handed on to be formatted again. For example, "id {}" with ["7"] becomes "id 7" first.
     */
    public void logData(Marker marker, int level, String message, Object[] argArray, Throwable exception) {
        if (logger instanceof LocationAwareLogger) {
            LocationAwareLogger locationAwareLogger = (LocationAwareLogger) logger;
            String messageTemp = message;
            // Without arguments the message is taken as it is, so braces in it stay literal.
            if (argArray != null) {
                FormattingTuple ft = MessageFormatter.arrayFormat(messageTemp, argArray);
                messageTemp = ft.getMessage();
            }
            // FQCN lets slf4j know which class is the wrapper, so the reported source location is
            // the code that called SouthLog; the throwable is passed separately so its stack trace
            // is kept.
            locationAwareLogger.log(marker, FQCN, level, LogFilter.escapeCodeStringForDiagnosis(messageTemp), null, exception);
        }
    }

    /**
     * Maps indexes 0 to 4 to the five names in LEVEL_STRINGS: 2 gives "WARN", and anything outside
     * that range, such as -1 or 5, gives "NONE".
     */
    public static class OssLogLevel {

        private static final String[] LEVEL_STRINGS = new String[] { "DEBUG", "INFO", "WARN", "ERROR", "FATAL" };

        /**
         * 根据整型日志级别返回对应的日志级别的字符串
         *
         * @param level 日志级别的整型设置
         * @return String 日志级别对应的字符串
         */
        public static String levelFromInt(int level) {
            String levelStr = "NONE";
            if (level >= 0 && level <= 4) {
                levelStr = LEVEL_STRINGS[level];
            }
            return levelStr;
        }

    }
}
