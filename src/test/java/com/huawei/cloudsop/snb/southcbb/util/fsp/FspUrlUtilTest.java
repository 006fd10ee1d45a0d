/*
 * Checks how getEncodeUrl turns a URL into a folder name: slashes become dashes, and null passes
 * through.
 */
package com.huawei.cloudsop.snb.southcbb.util.fsp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FspUrlUtilTest {
    @Test
    void folderNameFromUrl() {
        assertEquals("host-svc-v1", FspUrlUtil.getEncodeUrl("host/svc/v1"));
        assertEquals("a-b", FspUrlUtil.getEncodeUrl("a-b"));
        assertNull(FspUrlUtil.getEncodeUrl(null));
    }

    @Test
    void urlsThatWouldCollideAreHexEncoded() {
        // "a-b/c" and "a/b-c" would both become "a-b-c" by dash replacement, so such URLs are
        // expected to be hex-encoded with a fixed suffix instead.
        assertEquals("612d622f630XHEXSTR", FspUrlUtil.getEncodeUrl("a-b/c"));
        assertEquals("612f622d630XHEXSTR", FspUrlUtil.getEncodeUrl("a/b-c"));
        assertEquals("5b3a3a315d2f730XHEXSTR", FspUrlUtil.getEncodeUrl("[::1]/s"));
    }
}
