package com.huawei.ies.south.common.ssl.randomsecure.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.cloudsop.snb.cert.TestCerts;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.constant.ErrorCode;
import com.huawei.ies.south.common.ssl.randomsecure.validator.CertValidator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.util.io.pem.PemObject;
import org.junit.jupiter.api.Test;

class CertUtilTest {
    private static final char[] PASS = "Pass-word1".toCharArray();

    private static final PrivateKey KEY = TestCerts.KEYS.getPrivate();

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static KeyStore load(String base64Store, char[] pass) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(Base64.getDecoder().decode(base64Store)), pass);
        return store;
    }

    private static String errorCode(org.junit.jupiter.api.function.Executable call) {
        return assertThrows(BusinessExceptionV2.class, call).getErrorCode();
    }

    private static ASN1ObjectIdentifier pkcs8Cipher(String encryptAlg) throws Exception {
        PemObject pem = PemGeneratorFactory.getPemGenerator(KEY, PASS, null, encryptAlg).generate();
        assertEquals("ENCRYPTED PRIVATE KEY", pem.getType());
        PKCS8EncryptedPrivateKeyInfo info = new PKCS8EncryptedPrivateKeyInfo(pem.getContent());
        return PBES2Parameters.getInstance(info.getEncryptionAlgorithm().getParameters())
            .getEncryptionScheme().getAlgorithm();
    }

    @Test
    void privateKeyAndStoreRoundTrip() throws Exception {
        String pkcs8 = FormatConvertUtil.getPrivateKeyString(KEY, PASS, null);
        assertEquals(KEY, CertUtil.getPrivateKeyFromBase64Key(pkcs8, PASS));
        X509Certificate cert = TestCerts.cert();
        String p12 = PKCS12StoreUtil.createP12Store("PKCS12", KEY, cert, new X509Certificate[] {cert}, PASS);
        KeyStore store = load(p12, PASS);
        String alias = Collections.list(store.aliases()).get(0);
        // without APPp12CertPbeMode the KeyStore path names the entry with a random 32-hex alias
        assertTrue(alias.matches("[0-9a-f]{32}"), alias);
        assertEquals(KEY, store.getKey(alias, PASS));
        assertEquals(cert, store.getCertificate(alias));
    }

    @Test
    void p12StoreInAes256CbcMode() throws Exception {
        X509Certificate cert = TestCerts.cert();
        KeyStore source = TestCerts.store("PKCS12", PASS, cert);
        // the mode is read into a static final when the class loads, so load it afresh with it set
        String name = PKCS12StoreUtil.class.getName();
        ClassLoader parent = getClass().getClassLoader();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                Class<?> loaded = findLoadedClass(className);
                if (loaded != null || !className.equals(name)) {
                    return loaded != null ? loaded : super.loadClass(className, resolve);
                }
                try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] code = in.readAllBytes();
                    return defineClass(name, code, 0, code.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        String p12;
        System.setProperty("APPp12CertPbeMode", "aes-256-cbc");
        try {
            p12 = (String) Class.forName(name, true, fresh)
                .getMethod("createP12Store", KeyStore.class, String.class, char[].class)
                .invoke(null, source, "pkcs12", PASS);
        } finally {
            System.clearProperty("APPp12CertPbeMode");
        }
        KeyStore store = load(p12, PASS);
        String alias = Collections.list(store.aliases()).get(0);
        // the Bouncy Castle builder names the key after the certificate's subject
        assertTrue("CN=test".equalsIgnoreCase(alias), alias);
        assertEquals(KEY, store.getKey(alias, PASS));
        assertEquals(cert, store.getCertificate(alias));
    }

    @Test
    void p12StoreRules() throws Exception {
        X509Certificate cert = TestCerts.cert();
        KeyStore source = TestCerts.store("PKCS12", PASS, cert);
        source.setCertificateEntry("ca", TestCerts.cert("ca", 5, -1, 1));
        // only key entries are copied, under their own alias
        KeyStore copy = load(PKCS12StoreUtil.createP12Store(source, "PKCS12", PASS), PASS);
        assertEquals(List.of("key"), Collections.list(copy.aliases()));
        // without a key the certificate alone is stored
        KeyStore certOnly = load(PKCS12StoreUtil.createP12Store("PKCS12", null, cert, null, PASS), PASS);
        assertTrue(certOnly.isCertificateEntry(Collections.list(certOnly.aliases()).get(0)));
        // with a key but no chain, the key is stored with the certificate as its chain
        KeyStore keyNoChain = load(PKCS12StoreUtil.createP12Store("PKCS12", KEY, cert, null, PASS), PASS);
        String keyAlias = Collections.list(keyNoChain.aliases()).get(0);
        assertEquals(KEY, keyNoChain.getKey(keyAlias, PASS));
        assertEquals(cert, keyNoChain.getCertificate(keyAlias));
        assertThrows(BusinessExceptionV2.class, () -> PKCS12StoreUtil.createPfxPdu(null, null, null, PASS));
    }

    @Test
    void privateKeyParsingRules() throws Exception {
        String plain = TestCerts.pem(KEY, null);
        String encrypted = TestCerts.pem(KEY, PASS);
        assertFalse(CertUtil.checkIfEncrypted(plain));
        assertTrue(CertUtil.checkIfEncrypted(encrypted));
        assertEquals(ErrorCode.UNENCRYPTED_PRIVATE_KEY,
            errorCode(() -> CertUtil.getPrivateKeyFromBase64Key(base64(plain), PASS)));
        assertEquals(KEY, CertUtil.getPrivateKeyFromBase64Key(base64(encrypted), PASS));
        assertEquals(ErrorCode.PARSE_CERT_FAILED,
            errorCode(() -> CertUtil.getPrivateKeyFromBase64Key(base64(encrypted), "wrong".toCharArray())));
        assertEquals(ErrorCode.PARSE_CERT_FAILED,
            errorCode(() -> CertUtil.getPrivateKey(TestCerts.pem(TestCerts.cert(), null), PASS, false)));
    }

    @Test
    void certificateParsingAndPem() throws Exception {
        X509Certificate one = TestCerts.cert("one", 1, -1, 1);
        X509Certificate two = TestCerts.cert("two", 2, -1, 1);
        String both = FormatConvertUtil.objectToPem(one) + FormatConvertUtil.objectToPem(two);
        assertEquals(List.of(one, two), CertUtil.parseCert2X509Certificate(base64(both)));
        assertTrue(CertUtil.parseCert2X509Certificate(base64("no certificate")).isEmpty());
        assertThrows(BusinessExceptionV2.class, () -> CertUtil.getCertByte("x", "no-such-charset"));
    }

    @Test
    void splitKeyStoreGivesTheFirstKeyAndItsChain() throws Exception {
        X509Certificate cert = TestCerts.cert();
        Map<String, Object> parts = FormatConvertUtil.splitKeyStore(TestCerts.store("JKS", PASS, cert), PASS);
        assertEquals(KEY, parts.get("private"));
        assertEquals(cert, ((X509Certificate[]) parts.get("chain"))[0]);
        KeyStore trustOnly = KeyStore.getInstance("JKS");
        trustOnly.load(null, null);
        trustOnly.setCertificateEntry("ca", cert);
        assertTrue(FormatConvertUtil.splitKeyStore(trustOnly, PASS).isEmpty());
        assertEquals(ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR, errorCode(
            () -> FormatConvertUtil.splitKeyStore(TestCerts.store("JKS", PASS, cert), "wrong".toCharArray())));
    }

    @Test
    void pemTypeAndGenerators() throws Exception {
        byte[] traditional = TestCerts.pem(KEY, PASS).getBytes(StandardCharsets.UTF_8);
        assertEquals("RSA PRIVATE KEY", PemGeneratorFactory.getPemType(traditional));
        assertEquals("ENCRYPTED PRIVATE KEY", PemGeneratorFactory.getPemType("no pem".getBytes()));
        String openssl = FormatConvertUtil.objectToEncryptPem(KEY, PASS, null, "RSA PRIVATE KEY");
        assertTrue(openssl.startsWith("-----BEGIN RSA PRIVATE KEY-----"));
        assertTrue(openssl.contains("DEK-Info: AES-128-CBC,"));
        // PKCS#8: no name gives AES-128, AES_192_CBC its own, any other name AES-256
        assertEquals(NISTObjectIdentifiers.id_aes128_CBC, pkcs8Cipher(null));
        assertEquals(NISTObjectIdentifiers.id_aes192_CBC, pkcs8Cipher("AES_192_CBC"));
        assertEquals(NISTObjectIdentifiers.id_aes256_CBC, pkcs8Cipher("AES-128-CBC"));
    }

    @Test
    void securePassMixesEveryKindOfCharacter() {
        SecurePassCreator creator = new SecurePassCreator();
        for (int i = 0; i < 50; i++) {
            String pass = new String(creator.getSecurePass(16));
            assertTrue(pass.matches("(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z])[0-9A-Za-z~@#^*_+\\[{}\\]:./?-]{16}"), pass);
            assertTrue(pass.replaceAll("[0-9A-Za-z]", "").length() >= 2, pass);
        }
        assertThrows(IllegalArgumentException.class, () -> creator.getSecurePass(4));
    }

    @Test
    void onlyJksAndPkcs12AreStoreTypes() {
        assertTrue(CertValidator.checkStoreType("JKS") && CertValidator.checkStoreType("PKCS12"));
        for (String type : new String[] {"jks", "PEM", "PKCS12X", "", null}) {
            assertFalse(CertValidator.checkStoreType(type), type);
        }
    }
}
