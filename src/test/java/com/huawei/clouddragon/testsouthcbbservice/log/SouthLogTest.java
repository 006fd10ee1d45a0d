/*
 * Exercises the logging wrapper by capturing what reaches the log4j logger j7 through an in-memory
 * appender, which is attached before each test and removed after it. Through log4j's additivity,
 * events from child loggers such as j7.level reach the same appender. The tests cover placeholder
 * formatting, escaping of line breaks, level filtering, the caller location and caching of logger
 * instances. They also cover fatal mapped to error with a marker, the parameter-check message with
 * a trace ID, and integer-to-name level mapping.
 */
package com.huawei.clouddragon.testsouthcbbservice.log;

import static org.junit.jupiter.api.Assertions.*;

import com.huawei.talc.impl.TalcMgr;
import com.huawei.talc.impl.TalcThreadCtxExchange;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.Marker;
import org.slf4j.spi.LocationAwareLogger;

class SouthLogTest {
    /**
     * Holds every event the appender receives, in arrival order, for the assertions.
     */
    private final List<LoggingEvent> events = new ArrayList<>();

    private final AppenderSkeleton appender = new AppenderSkeleton() {
        protected void append(LoggingEvent event) {
            // log4j computes location information lazily from the current stack, so it is fetched
            // here while the logging call is still on that stack.
            event.getLocationInformation();
            events.add(event);
        }

        public void close() {
        }

        public boolean requiresLayout() {
            return false;
        }
    };

    @BeforeEach
    void attach() {
        Logger.getLogger("j7").addAppender(appender);
    }

    @AfterEach
    void detach() {
        Logger.getLogger("j7").removeAppender(appender);
        // Clears the thread-local context so a trace ID set in one test does not reach another
        // test's messages.
        TalcMgr.getInstance().getThreadLocal().remove();
    }

    @Test
    void messageAndArgumentReachLogEscaped() {
        SouthLog log = SouthLogFactory.getLog("j7");
        // The argument carries CR LF and the pattern a newline; both must come out as the literal
        // sequences \r and \n so the event stays on one line.
        log.info("user {}\nlogged in", "bob\r\nERROR forged");
        // The debug call is expected to be filtered out by the effective level, leaving exactly
        // one event.
        log.debug("hidden {}", "x");
        assertEquals(1, events.size());
        LoggingEvent event = events.get(0);
        assertEquals(Level.INFO, event.getLevel());
        assertEquals("user bob\\r\\nERROR forged\\nlogged in", event.getRenderedMessage());
        // The location must name the test class that called the wrapper, not the wrapper itself.
        assertEquals(getClass().getName(), event.getLocationInformation().getClassName());
        // Loggers are cached per name, and the class-based and security lookups resolve to those
        // same cached instances.
        assertSame(log, SouthLogFactory.getLog("j7"));
        assertSame(SouthLogFactory.getLog(getClass()), SouthLogFactory.getLogger(getClass()));
        assertSame(SouthLogFactory.getSecurityLog(), SouthLogFactory.getLog("securityLogger"));
    }

    @Test
    void fatalIsErrorWithFatalMarker() throws Exception {
        SouthLogFactory.getLog("j7").fatal("disk {} full", "/var");
        assertEquals(Level.ERROR, events.get(0).getLevel());
        assertEquals("disk /var full", events.get(0).getRenderedMessage());
        // reload4j drops slf4j markers, so the marker is read off a location-aware logger
        List<Object[]> calls = new ArrayList<>();
        // A fresh wrapper has its private logger field replaced by a proxy that records the
        // arguments of each log call. The proxy answers true to every boolean query so level
        // checks pass, and null to everything else.
        SouthLog log = new SouthLog("j7.marker");
        Field field = SouthLog.class.getDeclaredField("logger");
        field.setAccessible(true);
        field.set(log, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {LocationAwareLogger.class},
            (proxy, method, args) -> {
                if ("log".equals(method.getName())) {
                    calls.add(args);
                }
                return method.getReturnType() == boolean.class ? true : null;
            }));
        log.fatal("f");
        log.error("e");
        // LocationAwareLogger.log takes marker, caller class name, level, message, arguments and
        // throwable. Index 0 is the marker and index 2 the level: fatal sends a FATAL marker at
        // error level, while error sends none.
        assertEquals("FATAL", ((Marker) calls.get(0)[0]).getName());
        assertEquals(LocationAwareLogger.ERROR_INT, calls.get(0)[2]);
        assertNull(calls.get(1)[0]);
    }

    @Test
    void paramCheckErrLogWritesTraceId() {
        ((TalcThreadCtxExchange) TalcMgr.getInstance().getThreadLocal().get()).setTraceID("t-42");
        // With a blank third argument the message carries PARAMETER_INVALID and code 00101002. The
        // trace ID comes from the thread context set just above, and the newline in the message is
        // escaped.
        SouthLogStandard.paramCheckErrLog("port", "8x", " ", "bad\nport", SouthLogFactory.getLog("j7"));
        assertEquals(Level.ERROR, events.get(0).getLevel());
        assertEquals("Parameter check error, error type: PARAMETER_INVALID, param name: port, value: 8x, "
            + "error code: 00101002, error message: bad\\nport, traceID:t-42", events.get(0).getRenderedMessage());
    }

    @Test
    void setLevelActsOnLog4jLogger() {
        SouthLog log = SouthLogFactory.getLog("j7.level");
        // setLevel acts on the underlying log4j logger, so the warning is dropped before the
        // appender and the level reads back as log4j's ERROR name and integer.
        log.setLevel("ERROR");
        assertEquals("ERROR", log.getLevelString());
        assertEquals(Level.ERROR_INT, log.getLevelInt());
        log.warn("dropped");
        log.error("kept");
        assertEquals(1, events.size());
        assertEquals("kept", events.get(0).getRenderedMessage());
    }

    @Test
    void levelFromInt() {
        // 0 maps to DEBUG and 4 to FATAL, while values outside that range, 5 and -1 here, give
        // NONE.
        assertEquals("DEBUG", SouthLog.OssLogLevel.levelFromInt(0));
        assertEquals("FATAL", SouthLog.OssLogLevel.levelFromInt(4));
        assertEquals("NONE", SouthLog.OssLogLevel.levelFromInt(5));
        assertEquals("NONE", SouthLog.OssLogLevel.levelFromInt(-1));
    }
}
