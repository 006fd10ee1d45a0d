/*
 * Tests the certificate checker on PEM certificates, DER CRLs and PKCS12 key stores built in
 * memory by TestCerts. Each check returns 0 when the input is acceptable, and otherwise returns a
 * CertConstant code for an expired, not-yet-valid or unreadable input. In the out-of-date cases
 * both validity offsets are negative for the expired certificate and positive for the
 * not-yet-valid one.
 */
package com.huawei.cloudsop.snb.cert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

class CertCheckUtilTest {
    private static final CertCheckUtil CHECK = CertCheckUtil.getInstance();

    private static ByteArrayInputStream in(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    /**
     * Encodes the certificate as PEM text in ASCII bytes before checking it.
     */
    private static int checkCer(X509Certificate cert) throws Exception {
        return CHECK.checkCerValid(in(TestCerts.pem(cert, null).getBytes(StandardCharsets.US_ASCII)));
    }

    private static int checkStore(X509Certificate cert) throws Exception {
        return CHECK.checkKSValid(TestCerts.store("PKCS12", "pw".toCharArray(), cert));
    }

    @Test
    void checksCertificateCrlAndStore() throws Exception {
        X509Certificate cert = TestCerts.cert();
        assertEquals(0, checkCer(cert));
        assertEquals(0, CHECK.checkCrlValid(in(TestCerts.crl(new Date(), null).getEncoded())));
        assertEquals(0, checkStore(cert));
    }

    @Test
    void certificateOutOfDateOrDamaged() throws Exception {
        assertEquals(CertConstant.CERT_FILE_EXPIRED, checkCer(TestCerts.cert("old", 1, -30, -1)));
        assertEquals(CertConstant.FILE_NOT_YET_VALID, checkCer(TestCerts.cert("new", 2, 1, 30)));
        byte[] der = TestCerts.cert().getEncoded();
        // Half of a DER certificate cannot be parsed and gives CERT_FILE_INVALID.
        assertEquals(CertConstant.CERT_FILE_INVALID, CHECK.checkCerValid(in(Arrays.copyOf(der, der.length / 2))));
    }

    @Test
    void crlIsCheckedByParsingOnly() throws Exception {
        // dates are not examined: a CRL whose next update has passed is still fine
        Date past = new Date(System.currentTimeMillis() - 86_400_000L);
        assertEquals(0, CHECK.checkCrlValid(in(TestCerts.crl(past, past).getEncoded())));
        // Bytes that are not a CRL give a non-zero code; the exact code is not fixed here.
        assertNotEquals(0, CHECK.checkCrlValid(in("not a crl".getBytes())));
    }

    @Test
    void storeOutOfDateWithoutKeyOrUnloaded() throws Exception {
        assertEquals(CertConstant.CERT_FILE_EXPIRED, checkStore(TestCerts.cert("old", 1, -30, -1)));
        assertEquals(CertConstant.FILE_NOT_YET_VALID, checkStore(TestCerts.cert("new", 2, 1, 30)));
        // A store with only a trusted certificate entry and no key entry counts as invalid, as
        // does a JKS store that was never loaded.
        KeyStore trustOnly = KeyStore.getInstance("PKCS12");
        trustOnly.load(null, null);
        trustOnly.setCertificateEntry("ca", TestCerts.cert());
        assertEquals(CertConstant.CERT_FILE_INVALID, CHECK.checkKSValid(trustOnly));
        assertEquals(CertConstant.CERT_FILE_INVALID, CHECK.checkKSValid(KeyStore.getInstance("JKS")));
    }
}
