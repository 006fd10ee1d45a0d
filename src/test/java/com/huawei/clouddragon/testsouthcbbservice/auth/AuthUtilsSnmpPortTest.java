/*
 * Checks that restarting a region's SNMP listener posts to the IR with the region as a query
 * parameter, and that a blank region sends no request.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.testutil.PlatformServer;

import org.junit.jupiter.api.Test;

/**
 * Restart the SNMP listener port of a region.
 */
class AuthUtilsSnmpPortTest {
    @Test
    void theRestartPostsTheRegionAndABlankRegionSendsNothing() throws Exception {
        try (PlatformServer ir = PlatformServer.startAsIR()) {
            AuthUtils.startSnmpPort("region-1");
            AuthUtils.startSnmpPort(" ");
            // Only the "region-1" call reached the server; the blank " " region was dropped before
            // any request.
            assertEquals(1, ir.requests.size());
            PlatformServer.Req req = ir.last();
            assertEquals("POST /rest/ies/drivermgmtservice/v1/website/snmp-listener/action/reset regionId=region-1",
                req.method() + " " + req.path() + " " + req.query());
        }
    }
}
