/*
 * Checks generated ids, whole-string regex matching, and splitting a full URL into ip, port and
 * path.
 */
package com.huawei.cloudsop.snb.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IdUtilTest {
    @Test
    void idsStartWithTimeAndDoNotRepeat() {
        long before = System.currentTimeMillis();
        Set<Long> ids = new HashSet<>();
        // far more than the 900 three-digit sequence numbers that one millisecond holds
        for (int i = 0; i < 200_000; i++) {
            ids.add(IdUtil.createId());
        }
        long after = System.currentTimeMillis();
        // The set's size equals the loop count, which shows that no id repeated.
        assertEquals(200_000, ids.size());
        for (long id : ids) {
            // The first 13 digits must be a millisecond timestamp taken between the two clock
            // reads.
            long millis = Long.parseLong(String.valueOf(id).substring(0, 13));
            assertTrue(millis >= before && millis <= after);
        }
        long temp = IdUtil.createTempTableId();
        // A temp table id has at most ten digits.
        assertTrue(temp >= 0 && temp <= 9999999999L);
    }

    @Test
    void regexMatchesWholeValue() {
        assertTrue(RegexUtil.match("\\d+", "123"));
        assertFalse(RegexUtil.match("\\d+", "123a"));
    }

    @Test
    void parsesIpPortAndPath() {
        assertEquals(Map.of("ip", "192.0.2.30", "port", "18081", "url", "/vstm"),
            URLUtil.parseFromFullUrl("https://192.0.2.30:18081/vstm"));
        assertEquals(Map.of("ip", "fe80::1", "port", "8443", "url", "/a/b"),
            URLUtil.parseFromFullUrl("https://[fe80::1]:8443/a/b"));
        // The test expects null for port 80 and for a URL with no path, and an empty map rather
        // than null for null input.
        assertNull(URLUtil.parseFromFullUrl("https://192.0.2.30:80/vstm"));
        assertNull(URLUtil.parseFromFullUrl("https://192.0.2.30:18081"));
        assertTrue(URLUtil.parseFromFullUrl(null).isEmpty());
    }
}
