/*
 * Checks that ExServiceException fills its description, reason, detail and advice texts from
 * message resources keyed by the exception id. Also checks that BusinessExceptionV2 keeps its
 * code, message, cause, return code and error entry.
 */
package com.huawei.ies.south.common.exception;

import static org.junit.jupiter.api.Assertions.*;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;

import java.util.List;

import org.junit.jupiter.api.Test;

class ExServiceExceptionTest {
    @Test
    void textsComeFromMessages() {
        // For E1 the resources give one description and one reason, and no detail or advice.
        ExServiceException e = new ExServiceException("E1", "disk");
        assertEquals("E1", e.getId());
        assertArrayEquals(new String[] {"Disk is full"}, e.getExceptionArgs().getDescArgs());
        assertArrayEquals(new String[] {"Too many logs"}, e.getExceptionArgs().getReasonArgs());
        assertEquals(0, e.getExceptionArgs().getDetailArgs().length);
        assertEquals(0, e.getExceptionArgs().getAdviceArgs().length);
        ExServiceException withCause = new ExServiceException("E1", 500, new IllegalStateException());
        assertEquals(500, withCause.getHttpCode());
        assertArrayEquals(new String[] {"Disk is full"}, withCause.getExceptionArgs().getDescArgs());
        // The id-and-cause constructor leaves no args at all, while an id with no texts gives
        // empty arrays.
        assertNull(new ExServiceException("E1", new IllegalStateException()).getExceptionArgs());
        assertEquals(0, new ExServiceException("E2", 400).getExceptionArgs().getDescArgs().length);
    }

    @Test
    void messagesOverrideFirstCallerText() {
        ExceptionArgs args = new ExceptionArgs();
        args.setDescArgs(new String[] {"mine", "x"});
        args.setReasonArgs(new String[] {"r"});
        args.setAdviceArgs(new String[] {"keep"});
        // The caller's args object is kept and changed in place. Each resource text replaces only
        // the matching first slot, so "x" and the advice "keep" survive.
        ExServiceException e = new ExServiceException("E1", 409, args);
        assertSame(args, e.getExceptionArgs());
        assertEquals(409, e.getHttpCode());
        assertArrayEquals(new String[] {"Disk is full", "x"}, args.getDescArgs());
        assertArrayEquals(new String[] {"Too many logs"}, args.getReasonArgs());
        assertArrayEquals(new String[] {"keep"}, args.getAdviceArgs());
        // a text without a caller slot ends the overrides, the args are kept
        ExceptionArgs descOnly = new ExceptionArgs();
        descOnly.setDescArgs(new String[] {"mine"});
        assertSame(descOnly, new ExServiceException("E1", 409, descOnly).getExceptionArgs());
        assertArrayEquals(new String[] {"Disk is full"}, descOnly.getDescArgs());
    }

    @Test
    void businessExceptionV2CarriesErrorEntry() {
        Throwable cause = new IllegalStateException();
        // The trailing strings become the variables of a single error entry that carries the same
        // code.
        BusinessExceptionV2 e = new BusinessExceptionV2("B1", "busy", cause, 5, "svc", "t1");
        assertEquals("B1", e.getErrorCode());
        assertEquals("busy", e.getMessage());
        assertSame(cause, e.getCause());
        assertEquals(5, e.getReturnCode());
        assertEquals("B1", e.getError().get(0).getErrorCode());
        assertEquals(List.of("svc", "t1"), e.getError().get(0).getErrorVars());
        // The three-argument constructor builds no error list.
        assertNull(new BusinessExceptionV2("B2", "m", 3).getError());
        assertEquals("data", new BusinessExceptionV2("B3", "m", 1, List.of(), "data").getData());
    }
}
