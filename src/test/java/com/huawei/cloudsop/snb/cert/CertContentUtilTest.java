/*
 * Tests extraction of certificate details into string maps keyed by CertConstant names, taken from
 * a PKCS12 identity store, a PEM trust certificate and a PEM CRL. It also tests splitting PEM text
 * into single certificates and reading a key-store file as Base64. Dates are compared as
 * yyyy-MM-dd strings in the default time zone. Unreadable or empty input gives empty maps, lists
 * or strings rather than exceptions.
 */
package com.huawei.cloudsop.snb.cert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertContentUtilTest {
    private static final CertContentUtil UTIL = CertContentUtil.getInstance();

    private static final char[] PASS = "store-pw".toCharArray();

    private static ByteArrayInputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * The store path and the PEM path must both yield the same owner, issuer, dates and decimal
     * serial, so one helper checks both.
     */
    private static void assertCertInfo(X509Certificate cert, Map<String, String> info) {
        assertEquals("CN=test", info.get(CertConstant.CERT_OWNER));
        assertEquals("CN=ca", info.get(CertConstant.CERT_ISSUER));
        assertEquals(day(cert.getNotBefore()), info.get(CertConstant.CERT_DATE_START));
        assertEquals(day(cert.getNotAfter()), info.get(CertConstant.CERT_DATE_END));
        assertEquals("31", info.get(CertConstant.CERT_SERIAL_NUMBER));
    }

    @Test
    void readsStoreCertificateAndCrl() throws Exception {
        // Issuer ca, subject test and serial 31 are the values that assertCertInfo expects.
        X509Certificate cert = TestCerts.cert("ca", "test", 31, -1, 30);
        // The store is written to bytes and read back through getKeyStore, so loading from a
        // stream is covered too.
        byte[] p12 = TestCerts.bytes(TestCerts.store("PKCS12", PASS, cert), PASS);
        KeyStore store = UTIL.getKeyStore("PKCS12", new ByteArrayInputStream(p12), PASS);
        assertCertInfo(cert, UTIL.parseIdentityCertInfo(store));
        assertCertInfo(cert, UTIL.parseTrustCertInfo(in(TestCerts.pem(cert, null))));

        // Fixed instants make the expected day strings and the thisUpdate milliseconds
        // deterministic.
        Date thisUpdate = new Date(1_700_000_000_000L);
        Date nextUpdate = new Date(1_800_000_000_000L);
        Map<String, String> crl = UTIL.parseCrlCertInfo(in(TestCerts.pem(TestCerts.crl(thisUpdate, nextUpdate), null)));
        assertEquals("CN=ca", crl.get(CertConstant.CERT_OWNER));
        assertEquals(day(thisUpdate), crl.get(CertConstant.CERT_DATE_START));
        assertEquals(day(nextUpdate), crl.get(CertConstant.CERT_DATE_END));
        // a CRL has no serial number: the slot holds thisUpdate in epoch milliseconds
        assertEquals("1700000000000", crl.get(CertConstant.CERT_SERIAL_NUMBER));
        // The CRL map holds exactly owner, start, end and the serial slot.
        assertEquals(4, crl.size());
    }

    @Test
    void missingOrUnreadableInputGivesEmptyResults() throws Exception {
        byte[] p12 = TestCerts.bytes(TestCerts.store("PKCS12", PASS, TestCerts.cert()), PASS);
        // a wrong password leaves the store unloaded, and parsing it gives an empty map
        KeyStore unloaded = UTIL.getKeyStore("PKCS12", new ByteArrayInputStream(p12), "wrong".toCharArray());
        assertTrue(UTIL.parseIdentityCertInfo(unloaded).isEmpty());
        assertTrue(UTIL.parseTrustCertInfo(in("no certificate")).isEmpty());
        Map<String, String> crl = UTIL.parseCrlCertInfo(in(TestCerts.pem(TestCerts.crl(new Date(), null), null)));
        // A CRL without a next update gives an empty end date, not a missing key.
        assertEquals("", crl.get(CertConstant.CERT_DATE_END));
        // Empty input gives an empty map.
        assertTrue(UTIL.parseCrlCertInfo(in("")).isEmpty());
    }

    @Test
    void certContentAsPemText() throws Exception {
        X509Certificate one = TestCerts.cert("one", 1, -1, 1);
        X509Certificate two = TestCerts.cert("two", 2, -1, 1);
        // Two concatenated PEM blocks come back as two separate strings, each framed by the BEGIN
        // and END lines joined with the platform line separator.
        List<String> pems = UTIL.parseCertContent(in(TestCerts.pem(one, null) + TestCerts.pem(two, null)));
        assertEquals(2, pems.size());
        String nl = System.lineSeparator();
        assertTrue(pems.get(0).startsWith(CertConstant.BEGIN_CERTIFICATE + nl));
        assertTrue(pems.get(0).endsWith(nl + CertConstant.END_CERTIFICATE));
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Re-parsing the second string gives a certificate equal to the original, so the body
        // survives the round trip.
        assertEquals(two, factory.generateCertificate(in(pems.get(1))));
        assertTrue(UTIL.parseCertContent(in("")).isEmpty());
    }

    @Test
    void keystoreOriginContentIsBase64OfTheFile(@TempDir Path dir) throws Exception {
        Path file = Files.write(dir.resolve("a.p12"), new byte[] {1, 2, (byte) 0xff});
        // The bytes 1, 2 and 0xff encode to AQL/ in standard Base64, and a missing file gives an
        // empty string.
        assertEquals("AQL/", CertContentUtil.getKeystoreOriginContent(file.toString()));
        assertEquals("", CertContentUtil.getKeystoreOriginContent(dir.resolve("none").toString()));
    }
}
