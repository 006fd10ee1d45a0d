/*
 * Drives SouthPluginMgrImpl against a PlatformServer started as IR, which records every request
 * and answers with a success body. Registration reads the driver JSON file, fills the placeholder
 * in urlPrefix and posts the driver instance to the driver router. The test polls the recorded
 * requests because the posts arrive after register has returned.
 */
package com.huawei.cloudsop.snb.southcbb.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.huawei.testutil.PlatformServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SouthPluginMgrImplTest {
    @Test
    void registersTheDriverOnceWithTheRouter(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("driver.json");
        // The {typeId} placeholder in the prefix is filled from the typeId in the same file,
        // giving "/rest/t1/v1".
        Files.writeString(file, "{\"typeId\":\"t1\",\"urlPrefix\":\"/rest/{typeId}/v1\",\"vendor\":\"v\"}");
        // PROCESS_NAME becomes partitionName and PROCESS_PORT becomes instancePort in the posted
        // body; both are cleared in finally.
        System.setProperty("PROCESS_NAME", "proc-1");
        System.setProperty("PROCESS_PORT", "8443");
        try (PlatformServer router = PlatformServer.startAsIR()) {
            router.answer = r -> "{\"retCode\":\"0\",\"retMsg\":\"ok\"}";
            SouthPluginMgrImpl mgr = new SouthPluginMgrImpl("label", file.toString());
            mgr.register();
            // One registration thread: the second runs only once the first has ended.
            mgr.register();
            // Polls up to 100 times at 100 ms, about ten seconds in all, until both posts have
            // arrived.
            for (int i = 0; i < 100 && router.requests.size() < 2; i++) {
                Thread.sleep(100);
            }
            assertEquals(2, router.requests.size());
            PlatformServer.Req req = router.requests.get(0);
            assertEquals("POST /rest/ies/driverrouter/v1/drivers/instance", req.method() + " " + req.path());
            DriverInfo sent = JSON.parseObject(req.body(), DriverInfo.class);
            assertEquals("/rest/t1/v1", sent.getUrlPrefix());
            assertEquals("localhost", sent.getInstanceIp());
            assertEquals("8443", sent.getInstancePort());
            // dependencyEnableTypeId holds just the driver's own typeId, "t1".
            assertEquals(List.of("t1"), sent.getDependencyEnableTypeId());
            assertEquals("proc-1", sent.getPartitionName());
            assertEquals("node-1", sent.getNodeId());
        } finally {
            System.clearProperty("PROCESS_NAME");
            System.clearProperty("PROCESS_PORT");
        }
        // A missing driver file leaves getPluginInfo null instead of throwing.
        assertNull(new SouthPluginMgrImpl("label", dir.resolve("none.json").toString()).getPluginInfo());
    }

    @Test
    void genUrlByConfFillsPlaceholdersInOrder() {
        // Each value fills the next placeholder in turn, whatever the placeholder's name, so the
        // two {x} placeholders get "1" and "2".
        assertEquals("/a/1/b/2", SouthPluginMgrImpl.genUrlByConf("/a/{x}/b/{x}", "1", "2"));
        // A placeholder without a value stays as written, and a value without a placeholder is
        // ignored.
        assertEquals("/a/1/b/{y}", SouthPluginMgrImpl.genUrlByConf("/a/{x}/b/{y}", "1"));
        assertEquals("/a/b", SouthPluginMgrImpl.genUrlByConf("/a/b", "1"));
        // Fullwidth braces, U+FF5B and U+FF5D, also mark a placeholder.
        assertEquals("/a/1", SouthPluginMgrImpl.genUrlByConf("/a/\uff5bx\uff5d", "1"));
        // An empty template gives null, not an empty string.
        assertNull(SouthPluginMgrImpl.genUrlByConf("", "1"));
    }
}
