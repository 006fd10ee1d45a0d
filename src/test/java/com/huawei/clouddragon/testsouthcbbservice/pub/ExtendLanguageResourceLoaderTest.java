/*
 * Tests a loader that reads language property files published for this service. It finds them
 * either by asking a deploy agent over HTTP or, when FILE_PUB_VERSION is V2, by walking a publish
 * folder. The loader's pattern captures two groups from a file name, so south-zh.properties is
 * stored under the resource id zh_south. Fetching runs on a background thread, so the tests poll
 * for the result, and the system properties a test sets are cleared after it.
 */
package com.huawei.clouddragon.testsouthcbbservice.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.huawei.testutil.PlatformServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtendLanguageResourceLoaderTest {
    @TempDir
    Path dir;

    private final ExtendLanguageResourceLoader loader =
        new ExtendLanguageResourceLoader(List.of("(\\w+)-(\\w+)\\.properties$"));

    @AfterEach
    void clear() {
        for (String name : List.of("FILE_PUB_VERSION", "FILE_PUB_ROOT", "APP_NAME")) {
            System.clearProperty(name);
        }
    }

    /**
     * Polls every 100 ms for up to 100 tries, about ten seconds, and returns null if the resource
     * never appears.
     */
    private Map<String, String> await(String resId) throws InterruptedException {
        for (int i = 0; i < 100 && loader.getResource(resId) == null; i++) {
            Thread.sleep(100);
        }
        return loader.getResource(resId);
    }

    @Test
    void loadsTheFilesThatTheDeployAgentPublished() throws Exception {
        // The value is a Unicode escape, which properties loading turns into the characters
        // compared below.
        Files.writeString(dir.resolve("south-zh.properties"), "title=\\u6807\\u9898\n");
        System.setProperty("APP_NAME", "app");
        // A local server on port 32040 answers with the base path and a map from file name to
        // digest; only south-zh.properties matches the loader's pattern.
        try (PlatformServer agent = new PlatformServer(32040)) {
            agent.answer = r -> JSON.toJSONString(Map.of("basePath", dir.toString(),
                "files", Map.of("south-zh.properties", "d1", "notes.txt", "d2")));
            loader.startFetchResourceThread();
            assertEquals(Map.of("title", "标题"), await("zh_south"));
            assertEquals("/rest/plat/deploy-agent/v1/pub-files", agent.last().path());
            assertTrue(agent.last().query().contains("service-name=app"));
        }
    }

    @Test
    void walksThePublishFolderInV2() throws Exception {
        // The file is nested under app/sub inside the publish root, where app matches APP_NAME,
        // and the walk still finds it.
        Path sub = Files.createDirectories(dir.resolve("app/sub"));
        Files.writeString(sub.resolve("south-en.properties"), "title=Title\n");
        System.setProperty("FILE_PUB_VERSION", "V2");
        System.setProperty("FILE_PUB_ROOT", dir.toString());
        System.setProperty("APP_NAME", "app");
        loader.startFetchResourceThread();
        assertEquals(Map.of("title", "Title"), await("en_south"));
    }

    @Test
    void emptyDigestIsSkippedAndAMissingOrEmptyFileIsAnError() throws Exception {
        Files.writeString(dir.resolve("empty-fr.properties"), "");
        String base = dir.toString();
        // An entry with an empty digest returns an empty code without the file being read. A
        // missing or empty file returns PUB_INNER_ERROR, and in none of these cases is a resource
        // stored.
        assertEquals("", loader.load(null, base, Map.entry("south-de.properties", "")));
        assertEquals(PubManager.PUB_INNER_ERROR, loader.load(null, base, Map.entry("south-de.properties", "d")));
        assertEquals(PubManager.PUB_INNER_ERROR, loader.load(null, base, Map.entry("empty-fr.properties", "d")));
        assertNull(loader.getResource("de_south"));
        assertNull(loader.getResource("fr_empty"));
    }
}
