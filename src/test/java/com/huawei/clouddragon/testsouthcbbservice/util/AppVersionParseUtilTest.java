/*
 * Tests reading this process's real-server info from the app configuration JSON. In that file,
 * processes are keyed by the COMPLETE_PROCESS_NAME environment variable, and each one holds an
 * LVS_NBI_M entry with a listen IP and a list of VIPs. Every test rewrites the configuration file
 * at APP_CONF_FILE before it reads.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AppVersionParseUtilTest {
    private static final Path CONF = Path.of(AppVersionParseUtil.APP_CONF_FILE);

    private static void write(String json) throws IOException {
        Files.createDirectories(CONF.getParent());
        Files.writeString(CONF, json);
    }

    /**
     * Places the given RS info under this process's name, next to another process's entry; picking
     * the wrong process would show 192.0.2.99.
     */
    private static void writeRs(String rsInfo) throws IOException {
        write("{\"processes\":{\"other\":{\"LVS_NBI_M\":{\"ip\":\"192.0.2.99\"}},\""
            + System.getenv("COMPLETE_PROCESS_NAME") + "\":{\"LVS_NBI_M\":" + rsInfo + "}}}");
    }

    @Test
    void readsRsInfoOfThisProcess() throws IOException {
        writeRs("{\"ip\":\"192.0.2.1\",\"vips\":[{\"usage\":\"Northbound\",\"vip\":\"192.0.2.9\"},"
            + "{\"usage\":\"NBI,Southbound\",\"vip\":\"192.0.2.10\"}]}");
        assertEquals("192.0.2.1", AppVersionParseUtil.parseRsListenIp());
        // The VIP whose usage lists Southbound is returned; the Northbound-only VIP is not.
        assertEquals("192.0.2.10", AppVersionParseUtil.parseLvsVip());
        assertTrue(SceneJudgeUtil.isUsingEngineerLvs());
    }

    @Test
    void vipsDecideLvsScene() throws IOException {
        writeRs("{\"ip\":\"192.0.2.1\",\"vips\":[{\"usage\":\"Northbound\",\"vip\":\"192.0.2.9\"}]}");
        assertNull(AppVersionParseUtil.parseLvsVip());
        // The engineer LVS scene depends on having any VIP at all, not a southbound one, while an
        // empty or absent list turns it off.
        assertTrue(SceneJudgeUtil.isUsingEngineerLvs());
        writeRs("{\"ip\":\"192.0.2.1\",\"vips\":[]}");
        assertNull(AppVersionParseUtil.parseLvsVip());
        assertFalse(SceneJudgeUtil.isUsingEngineerLvs());
        writeRs("{\"ip\":\"192.0.2.1\"}");
        assertFalse(SceneJudgeUtil.isUsingEngineerLvs());
    }

    @Test
    void missingProcessBadJsonOrNoFileGiveNull() throws IOException {
        write("{\"processes\":{\"other\":{\"LVS_NBI_M\":{\"ip\":\"192.0.2.99\"}}}}");
        assertNull(AppVersionParseUtil.parseRsListenIp());
        // Truncated JSON gives null, the same as a missing entry.
        write("{\"processes\":");
        assertNull(AppVersionParseUtil.parseRsInfo());
        Files.delete(CONF);
        assertNull(AppVersionParseUtil.parseLvsVip());
        assertFalse(SceneJudgeUtil.isUsingEngineerLvs());
    }
}
