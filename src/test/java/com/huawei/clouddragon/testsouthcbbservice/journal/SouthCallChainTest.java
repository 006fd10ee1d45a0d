/*
 * Checks that the south call-chain helpers write a result code, a description and a result flag
 * into the ext info of the tracker bound to the current thread. It also checks that they do
 * nothing when no tracker has been started. Each test starts a tracker or leaves it out, and the
 * after-each hook stops it so no tracker is left for the next test.
 */
package com.huawei.clouddragon.testsouthcbbservice.journal;

import static org.junit.jupiter.api.Assertions.*;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.snb.southcbb.callchain.CallChain;
import com.huawei.talc.api.Tracker;
import com.huawei.talc.api.TrackerFactory;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SouthCallChainTest {
    @AfterEach
    void stop() {
        TrackerFactory.stopTracker();
    }

    @Test
    void recordsResultOnCurrentTracker() {
        Tracker tracker = TrackerFactory.startTracker();
        SouthCallChain.getCallChainRecord("0", "ok", "0");
        assertEquals(Map.of("resultCode", "0", "resultDesc", "ok", "result", "0"), tracker.getExtInfo());
        // A service exception gives its code (E7) as resultCode, the second argument gives the
        // description, and result becomes 1.
        SouthCallChain.getCallChainWithServiceException(new ServiceException("E7", "boom"), "failed");
        assertEquals(Map.of("resultCode", "E7", "resultDesc", "failed", "result", "1"), tracker.getExtInfo());
        // Later calls overwrite the same three keys, so only the latest values remain in the map.
        CallChain.getCallChainRecord("32001", "timeout", "1");
        assertEquals(Map.of("resultCode", "32001", "resultDesc", "timeout", "result", "1"), tracker.getExtInfo());
    }

    @Test
    void withoutTrackerNothingHappens() {
        assertDoesNotThrow(() -> {
            // A null exception must be accepted when no tracker is active.
            SouthCallChain.getCallChainWithServiceException(null, "x");
            SouthCallChain.getCallChainRecord("0", "ok", "0");
            CallChain.getCallChainRecord("0", "ok", "0");
        });
        // None of the calls may start a tracker on its own.
        assertNull(TrackerFactory.getCurrentTracker());
    }
}
