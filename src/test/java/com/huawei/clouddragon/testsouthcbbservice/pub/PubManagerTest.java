/*
 * Checks that the publish manager runs, in registration order, every registered processor whose
 * match test accepts the file model, and combines their result codes. Both processors here match
 * only on /j10/ base paths.
 */
package com.huawei.clouddragon.testsouthcbbservice.pub;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PubManagerTest {
    /**
     * Builds a model with only the base path set, which is all the processors here look at.
     */
    private static PubFilesCBBModel model(String basePath) {
        PubFilesCBBModel model = new PubFilesCBBModel();
        model.setBasePath(basePath);
        return model;
    }

    @Test
    void runsMatchingProcessorsInOrderAndFailsIfAnyFails() {
        List<String> calls = new ArrayList<>();
        PubManager.registerProcessor(new PubFileProcessor() {
            public boolean isMatch(PubFilesCBBModel pubFiles) {
                return "/j10/bad".equals(pubFiles.getBasePath());
            }

            public String process(PubFilesCBBModel pubFiles) {
                calls.add("bad");
                // This non-success code makes the whole run report PUB_INNER_ERROR even though the
                // second processor still runs and succeeds.
                return "00101096";
            }
        });
        PubManager.registerProcessor(new PubFileProcessor() {
            public boolean isMatch(PubFilesCBBModel pubFiles) {
                return pubFiles.getBasePath().startsWith("/j10/");
            }

            public String process(PubFilesCBBModel pubFiles) {
                calls.add("ok " + pubFiles.getBasePath());
                return PubManager.SUCCESS_CODE;
            }
        });
        assertEquals(PubManager.SUCCESS_CODE, PubManager.processPubFiles(model("/j10/good")));
        assertEquals(List.of("ok /j10/good"), calls);
        calls.clear();
        // a later success does not hide an earlier failure
        assertEquals(PubManager.PUB_INNER_ERROR, PubManager.processPubFiles(model("/j10/bad")));
        assertEquals(List.of("bad", "ok /j10/bad"), calls);
        calls.clear();
        // With no matching processor nothing runs and the result is still SUCCESS_CODE.
        assertEquals(PubManager.SUCCESS_CODE, PubManager.processPubFiles(model("/elsewhere")));
        assertTrue(calls.isEmpty());
    }
}
