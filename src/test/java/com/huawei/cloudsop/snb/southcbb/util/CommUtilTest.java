/*
 * Covers the util package's configuration, value and check helpers, using files written to a
 * per-test temporary directory. Most helpers report failure with a null, empty, -1 or false
 * result. Helper.readCommParam and SystemConfig.init throw SouthCBBException instead.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import static org.junit.jupiter.api.Assertions.*;

import com.huawei.ies.south.common.exception.SouthCBBException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommUtilTest {
    @TempDir
    Path dir;

    /**
     * Fields with fixed values for beanToString, which writes them in declaration order as
     * ClassName[field=value,...].
     */
    static class Bean {
        int port = 161;

        String host;
    }

    @Test
    void readsConfigFiles() throws Exception {
        // Spaces around '=' are trimmed, so "user = admin" gives the key "user" and the value
        // "admin".
        String conf = Files.writeString(dir.resolve("snmp.properties"), "port=161\nuser = admin\n").toString();
        String missing = dir.resolve("none").toString();
        assertEquals(List.of(Map.of("port", "161", "user", "admin")), CommUtil.getConfigMapList(conf));
        assertEquals("161", CommUtil.getSnmpConfig(conf, "port"));
        // A key missing from an existing file gives an empty string, while a missing file gives
        // null.
        assertEquals("", CommUtil.getSnmpConfig(conf, "community"));
        assertNull(CommUtil.getSnmpConfig(missing, "port"));
        assertTrue(CommUtil.getConfigMapInfo(missing).isEmpty());
        // A SystemConfig that has not been initialised returns the given default, and init(null)
        // throws.
        SystemConfig config = new SystemConfig();
        assertEquals("d", config.get("port", "d"));
        assertThrows(SouthCBBException.class, () -> config.init(null));
        // readCommParam returns the raw file text unchanged, line breaks and spaces included.
        assertEquals("port=161\nuser = admin\n", Helper.readCommParam(conf));
        assertThrows(SouthCBBException.class, () -> Helper.readCommParam(missing));
        assertThrows(SouthCBBException.class, () -> Helper.readCommParam(null));
        String json = Files.writeString(dir.resolve("c.json"), "{\"a\":[1]}").toString();
        assertEquals(Map.of("a", List.of(1)), JsonConfigUtil.readJsonConfig(json, Map.class));
        assertNull(JsonConfigUtil.readJsonConfig(missing, Map.class));
        // JSON that does not fit the target type, here an object read as a List, gives null, just
        // as a missing file does.
        assertNull(JsonConfigUtil.readJsonConfig(json, List.class));
    }

    @Test
    void configPaths() {
        // An absolute plain path comes back unchanged. Null, empty, relative paths, a '..'
        // segment, a space or a ';' give null, while '..' as part of a name, as in "/opt/..x",
        // passes.
        assertEquals("/opt/app/conf.json", JsonConfigUtil.getConfigPath("/opt/app/conf.json"));
        for (String path : new String[] {null, "", "opt/a", "/opt/../etc/passwd", "/opt/a b", "/opt/..", "/opt/a;b"}) {
            assertNull(JsonConfigUtil.getConfigPath(path), path);
        }
        assertEquals("/opt/..x", JsonConfigUtil.getConfigPath("/opt/..x"));
        // The fullwidth 'ｃ' becomes 'c', and '.' and '..' are resolved, so "/opt/./a/../ｃ" gives
        // "/opt/c".
        assertEquals("/opt/c", JsonConfigUtil.getCanonicalPath("/opt/./a/../ｃ"));
    }

    @Test
    void valueHelpers() {
        // Non-numeric or empty text gives -1 rather than an exception, so this result cannot be
        // told apart from a real "-1".
        assertEquals(12, CommUtil.stringToInt("12"));
        assertEquals(-1, CommUtil.stringToInt("1x"));
        assertEquals(-1, CommUtil.stringToInt(""));
        // The two-argument form leaves retCode null.
        assertEquals("{\"responseCode\":404,\"retCode\":\"R\",\"response\":\"gone\"}",
            CommUtil.createStatusResponse(404, "R", "gone"));
        assertEquals("{\"responseCode\":200,\"retCode\":null,\"response\":\"ok\"}", CommUtil.createStatusResponse(200, "ok"));
        // isEmptyStr treats a blank string as empty, and stringIfEmpty does not.
        assertTrue(CommUtil.isEmptyStr(" "));
        assertFalse(CommUtil.stringIfEmpty(" "));
        assertTrue(CommUtil.listIfEmpty(null) && CommUtil.mapIfEmpty(Map.of()) && CommUtil.isEmptyArr(new char[0]));
        // char2Byte followed by byte2Char gives "ab" back. isEqualChars fails both on different
        // lengths and on same-length arrays with different content.
        assertTrue(CommUtil.isEqualChars("ab".toCharArray(), CommUtil.byte2Char(CommUtil.char2Byte("ab".toCharArray()))));
        assertFalse(CommUtil.isEqualChars("ab".toCharArray(), "a".toCharArray()));
        assertFalse(CommUtil.isEqualChars("ab".toCharArray(), "ac".toCharArray()));
        char[] secret = "pw".toCharArray();
        byte[] bytes = {1, 2};
        // The clean methods skip null arguments and overwrite every element of the others with
        // '*', which is 42 as a byte.
        CommUtil.cleanCharArray(null, secret);
        CommUtil.cleanByteArray(bytes, null);
        assertArrayEquals("**".toCharArray(), secret);
        assertArrayEquals(new byte[] {42, 42}, bytes);
        assertTrue(CommUtil.checkOid(Set.of("..1.3.6"), "oid 1.3.6.1 = 5"));
        assertFalse(CommUtil.checkOid(Set.of(".1.3.7"), "oid 1.3.6.1 = 5"));
    }

    @Test
    void snmpV3Levels() {
        // Security levels as tested: 0 and 1 need only a user, 2 needs a non-empty third argument,
        // and 3 also needs the fourth. A blank user or level 4 fails.
        char[] pw = "p".toCharArray();
        assertTrue(CommUtil.checkSnmpV3Param("u", 0, null, null));
        assertTrue(CommUtil.checkSnmpV3Param("u", 1, null, null));
        assertFalse(CommUtil.checkSnmpV3Param("u", 2, new char[0], pw));
        assertTrue(CommUtil.checkSnmpV3Param("u", 2, pw, null));
        assertFalse(CommUtil.checkSnmpV3Param("u", 3, pw, null));
        assertTrue(CommUtil.checkSnmpV3Param("u", 3, pw, pw));
        assertFalse(CommUtil.checkSnmpV3Param(" ", 1, pw, pw));
        assertFalse(CommUtil.checkSnmpV3Param("u", 4, pw, pw));
    }

    @Test
    void verifyAndHelpers() {
        // A name that contains any character of the second argument is rejected.
        assertFalse(VerifyUtil.verifyFileName("a/b.cer", "/\\"));
        assertTrue(VerifyUtil.verifyFileName("ab.cer", "/\\"));
        // verifyPara accepts a value that equals any of the listed values ignoring case,
        // verifyParaStrict needs the exact case, and null fails.
        assertTrue(VerifyUtil.verifyPara("Pem", "der", "PEM"));
        assertFalse(VerifyUtil.verifyParaStrict("Pem", "der", "PEM"));
        assertFalse(VerifyUtil.verifyPara(null, "PEM"));
        int[] closed = {0};
        Closeable ok = () -> closed[0]++;
        Closeable bad = () -> {
            throw new IOException("x");
        };
        // closeStream closes each argument in turn, skips nulls and carries on past an
        // IOException, so ok is still closed. It returns false if any close failed.
        assertFalse(Helper.closeStream(bad, null, ok));
        assertEquals(1, closed[0]);
        assertTrue(Helper.closeStream(ok));
        assertEquals(Bean.class.getName() + "[port=161,host=null]", Helper.beanToString(new Bean()));
        assertNull(Helper.beanToString(null));
    }
}
