/*
 * Checks two lookups kept with the connection constants: repair suggestions by error code, and the
 * names accepted as LVS scheduling algorithms.
 */
package com.huawei.cloudsop.snb.southcbb.constants;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConnectionErrorConstantsTest {
    @Test
    void repairSuggestionOfKnownCodeElseUnknown() {
        // The driver timeout code maps to its own POSSIBLEREASON constant, and
        // PEERSYSTEM_IP_LOCKING maps to a message key string.
        assertEquals(ConnectionErrorConstants.DRIVER_RESPONSE_TIMEOUT_POSSIBLEREASON,
            ConnectionErrorConstants.getRepairSuggestion(ConnectionErrorConstants.DRIVER_RESPONSE_TIMEOUT_ERRCODE));
        assertEquals("connection.peersystem.ip.locking.repairSuggestion",
            ConnectionErrorConstants.getRepairSuggestion(ConnectionErrorConstants.PEERSYSTEM_IP_LOCKING));
        // Null, empty, a known-looking code in other case and an unlisted code all fall back to
        // UNKONWN_ERROR_POSSIBLEREASON. For all four, checkWhetherIsUnkownError returns false.
        for (String code : new String[] {null, "", "CONNECTION.driver.comm.timeout", "connection.other"}) {
            assertFalse(ConnectionErrorConstants.checkWhetherIsUnkownError(code));
            assertEquals(ConnectionErrorConstants.UNKONWN_ERROR_POSSIBLEREASON,
                ConnectionErrorConstants.getRepairSuggestion(code));
        }
    }

    @Test
    void scheduleAlgorithmIsExactName() {
        // These ten names are accepted. The following loop shows that the match is exact: upper
        // case, a leading space, null and an unlisted name all fail.
        for (String name : new String[] {"rr", "wrr", "sh", "dh", "lc", "wlc", "sed", "nq", "lblc", "lblcr"}) {
            assertTrue(LvsScheduleAlgorithm.checkScheduleAlgorithm(name), name);
        }
        for (String name : new String[] {null, "RR", " rr", "lb"}) {
            assertFalse(LvsScheduleAlgorithm.checkScheduleAlgorithm(name), name);
        }
    }
}
