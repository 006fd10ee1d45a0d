package com.huawei.ies.south.common.ssl.randomsecure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.cloudsop.snb.cert.TestCerts;
import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.bean.CertFile;
import com.huawei.ies.south.common.ssl.randomsecure.certparser.CertFormatFactory;
import com.huawei.ies.south.common.ssl.randomsecure.certparser.PemMgr;
import com.huawei.ies.south.common.ssl.randomsecure.certparser.StoreMgr;
import com.huawei.ies.south.common.ssl.randomsecure.util.CertUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomKeyPassTest {
    private static final char[] OLD = "old-pass-1".toCharArray();

    @TempDir
    static Path keyDir;

    @BeforeAll
    static void keys() {
        System.setProperty("CIPHER_KEY_DIR", keyDir.toString());
    }

    private static CertFile file(String certType, String format, String keyType, String content) {
        CertFile cert = new CertFile();
        cert.setCertType(certType);
        cert.setFileFormat(format);
        cert.setKeyType(keyType);
        cert.setContent(content);
        return cert;
    }

    /** A private key in PEM form, encrypted with OLD, whose password is held encrypted. */
    private static CertFile pemKey() throws Exception {
        byte[] pem = TestCerts.pem(TestCerts.KEYS.getPrivate(), OLD).getBytes(StandardCharsets.UTF_8);
        CertFile key = file("KEY", "PEM", "private", Base64.getEncoder().encodeToString(pem));
        key.setEncryptedKeyPass(String.valueOf(EncryptUtil.encrypt(OLD)));
        return key;
    }

    /** A PKCS12 key store made with OLD, whose password is held in plain text. */
    private static CertFile p12Key() throws Exception {
        KeyStore store = TestCerts.store("PKCS12", OLD, TestCerts.cert());
        CertFile key = file("KEY", "PKCS12", null, TestCerts.base64(TestCerts.bytes(store, OLD)));
        key.setStorePass(OLD.clone());
        return key;
    }

    private static KeyStore load(CertFile cert, char[] pass) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(Base64.getDecoder().decode(cert.getContent())), pass);
        return store;
    }

    @Test
    void initReEncryptsKeysWithNewRandomPasswords() throws Exception {
        CertFile pem = pemKey();
        CertFile p12 = p12Key();
        char[] p12Pass = p12.getStorePass();
        CertFile trust = file("TRUST", "PEM", null, "dHJ1c3Q=");
        assertTrue(new RandomKeyPass(List.of(pem, p12, trust)).init());

        char[] pemPass = EncryptUtil.decrypt(pem.getEncryptedKeyPass().toCharArray());
        assertEquals(16, pemPass.length);
        assertEquals(pem.getEncryptedKeyPass(), pem.getEncryptedStorePass());
        assertEquals(TestCerts.KEYS.getPrivate(), CertUtil.getPrivateKeyFromBase64Key(pem.getContent(), pemPass));
        assertThrows(BusinessExceptionV2.class, () -> CertUtil.getPrivateKeyFromBase64Key(pem.getContent(), OLD));

        char[] newPass = EncryptUtil.decrypt(p12.getEncryptedStorePass().toCharArray());
        assertNotEquals(String.valueOf(pemPass), String.valueOf(newPass));
        assertEquals(TestCerts.KEYS.getPrivate(), load(p12, newPass).getKey("key", newPass));
        assertThrows(IOException.class, () -> load(p12, OLD));
        // the old plain password is wiped once it has been used
        assertArrayEquals("0000000000".toCharArray(), p12Pass);

        assertEquals("dHJ1c3Q=", trust.getContent());
        assertNull(trust.getEncryptedKeyPass());
        assertNull(trust.getEncryptedStorePass());
    }

    @Test
    void failedKeyFailsInitAndKeepsItsContent() throws Exception {
        CertFile wrongPass = pemKey();
        wrongPass.setEncryptedKeyPass(String.valueOf(EncryptUtil.encrypt("other".toCharArray())));
        String content = wrongPass.getContent();
        CertFile good = p12Key();
        assertFalse(new RandomKeyPass(List.of(wrongPass, good)).init());
        assertEquals(content, wrongPass.getContent());
        // the remaining certificates are still processed
        assertTrue(good.getEncryptedStorePass() != null);
        // a private KEY of a format without a handler, or of no format, is skipped
        CertFile unknown = file("KEY", "P7B", "private", "AAAA");
        CertFile none = file("KEY", null, "private", "AAAA");
        assertTrue(new RandomKeyPass(List.of(unknown, none)).init());
        assertEquals("AAAA", unknown.getContent());
    }

    @Test
    void factoryPicksTheFormatHandler() {
        assertSame(StoreMgr.getInstance(), CertFormatFactory.getCertFormatMgrWithoutEx("JKS"));
        assertSame(StoreMgr.getInstance(), CertFormatFactory.getCertFormatMgrWithoutEx("PKCS12"));
        assertSame(PemMgr.getInstance(), CertFormatFactory.getCertFormatMgrWithoutEx("PEM"));
        assertSame(PemMgr.getInstance(), CertFormatFactory.getCertFormatMgrWithoutEx("DER"));
        assertNull(CertFormatFactory.getCertFormatMgrWithoutEx("pem"));
        assertNull(CertFormatFactory.getCertFormatMgrWithoutEx(null));
    }

    @Test
    void updateCertFilePassSetsOneRandomPassword() throws Exception {
        CertFile p12 = p12Key();
        StoreMgr.getInstance().updateCertFilePass(p12);
        assertEquals("random_pass", p12.getSecureStatus());
        assertArrayEquals(p12.getKeyPass(), p12.getStorePass());
        assertEquals(TestCerts.KEYS.getPrivate(), load(p12, p12.getStorePass()).getKey("key", p12.getKeyPass()));
        // nothing to re-encrypt (a public key): the file stays as it was
        CertFile pub = file("KEY", "PEM", "public", "AAAA");
        PemMgr.getInstance().updateCertFilePass(pub);
        assertEquals("AAAA", pub.getContent());
        assertNull(pub.getSecureStatus());
    }
}
