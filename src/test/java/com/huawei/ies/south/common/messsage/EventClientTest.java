package com.huawei.ies.south.common.messsage;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Events sent through the in-process bus are delivered and confirmed by its callback.
 */
class EventClientTest {
    @Test
    void sendEventReturnsTrueForEachDeliveredEvent() {
        EventClient client = new EventClient();
        assertTrue(client.sendEvent("alarm", "{\"id\":1}"));
        assertTrue(client.sendEvent("alarm", "{\"id\":2}"));
    }
}
