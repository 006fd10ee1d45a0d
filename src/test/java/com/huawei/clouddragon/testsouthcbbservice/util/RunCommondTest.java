package com.huawei.clouddragon.testsouthcbbservice.util;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class RunCommondTest {
    @Test
    void givesExitCodeOfCommand() {
        assertEquals(RunCommond.NORMAL, RunCommond.excuteCommond("true"));
        assertEquals(2, RunCommond.excuteCommond("ls /no-such-folder-j15"));
    }

    @Test
    void drainsLargeOutputAndReportsUnstartableCommand() {
        // more output than a pipe buffer holds: the command only ends if its streams are read
        assertTimeoutPreemptively(Duration.ofSeconds(30),
            () -> assertEquals(0, RunCommond.excuteCommond("seq 1 300000")));
        assertEquals(RunCommond.EXCEPTION, RunCommond.excuteCommond("/no/such/command-j15"));
    }
}
