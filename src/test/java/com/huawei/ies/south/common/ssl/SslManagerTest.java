/*
 * Drives SslManager against a plain HTTP server acting as the certificate service, and against two
 * TLS servers with different self-signed certificates, so a handshake shows which trust store a
 * built SslContextFactory holds. setUp points the key, share and SSL roots at a temporary folder
 * and writes the ssl.south.properties that names the synced store files. It also sets IR_HOST and
 * IR_PORT to the fake service, whose answer the tests change through the shared status and body
 * fields. The two ordered tests depend on each other because the manager is a singleton, and tests
 * without @Order run after them under JUnit's ordering rules. The helpers build EC keys,
 * certificates, key stores and the JSON answer.
 */
package com.huawei.ies.south.common.ssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSON;
import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;
import com.huawei.ies.south.common.ssl.model.CertInfo;
import com.huawei.ies.south.common.ssl.model.CertsResponse;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Certificate sync from the certificate service, and the Jetty SSL context built from it.
 * SslManager is a singleton: the first test builds its factories, the second replaces them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SslManagerTest {
    /**
     * Milliseconds in one day, used for certificate validity dates.
     */
    private static final long DAY = 86_400_000L;

    @TempDir
    static Path dir;

    /**
     * etc/ssl under the temporary folder, where the synced stores and the CRL are expected to
     * appear.
     */
    static Path app;

    static HttpServer certService;

    /**
     * Serves certA, so a handshake succeeds only when the factory's trust store holds certA.
     */
    static HttpsServer serverA;

    /**
     * Serves certB, so a handshake succeeds only when the trust store holds certB.
     */
    static HttpsServer serverB;

    static KeyPair keyA;

    static KeyPair keyB;

    static X509Certificate certA;

    static X509Certificate certB;

    /**
     * Volatile because the HTTP server's handler thread reads status and body while test threads
     * set them.
     */
    static volatile int status = 200;

    static volatile String body;

    @BeforeAll
    static void setUp() throws Exception {
        System.setProperty("CIPHER_KEY_DIR", dir.resolve("keys").toString());
        System.setProperty("APP_SHARE_DIR", dir.toString());
        System.setProperty("SSL_ROOT", dir.toString());
        app = Files.createDirectories(dir.resolve("etc/ssl"));
        Files.createDirectories(dir.resolve("internal"));
        // Gives south.p12, trust.jks and south.crl as the file names under etc/ssl that the tests
        // later inspect.
        Files.writeString(Files.createDirectories(dir.resolve("conf")).resolve("ssl.south.properties"),
            "ssl.keyStore = south.p12\nssl.keyStoreType = PKCS12\nssl.trustStore = trust.jks\n"
                + "ssl.trustStoreType = JKS\nssl.crl = south.crl\nssl.checkInterval = 3600\n");
        certService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        certService.createContext("/rest/snbcertmgmt/v1/certs", ex -> {
            // Each request gets whatever body and status are set at that moment.
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        certService.start();
        System.setProperty("IR_HOST", "127.0.0.1");
        // Port 0 above took a free port, so the real one is read back here.
        System.setProperty("IR_PORT", String.valueOf(certService.getAddress().getPort()));
        keyA = pair();
        keyB = pair();
        certA = cert("a", keyA, 30);
        certB = cert("b", keyB, 30);
        serverA = tlsServer(keyA, certA);
        serverB = tlsServer(keyB, certB);
    }

    @AfterAll
    static void tearDown() {
        certService.stop(0);
        serverA.stop(0);
        serverB.stop(0);
        List.of("CIPHER_KEY_DIR", "APP_SHARE_DIR", "SSL_ROOT", "IR_HOST", "IR_PORT").forEach(System::clearProperty);
    }

    @Test
    @Order(1)
    void syncedStoresGiveAFactoryThatTrustsOnlyTheTrustStore() throws Exception {
        KeyPair client = pair();
        // An empty CRL issued under certA's subject and signed with keyA.
        byte[] crl = new JcaX509v2CRLBuilder(certA.getSubjectX500Principal(), new Date())
            .build(new JcaContentSignerBuilder("SHA256withECDSA").build(keyA.getPrivate())).getEncoded();
        // The key store is protected by "kp", which is sent encrypted; the trust entry is certA
        // and the crl entry is raw bytes, all base64-encoded by info().
        body = answer("L1", info("KEY", p12(client, cert("c", client, 30), "kp"), enc("kp")),
            info("Trust", certA.getEncoded(), null), info("crl", crl, null));

        // This first call builds the factories from the service answer set just above.
        SslContextFactory factory = SslManager.getInstance().getSslContextFactory(true);

        connect(factory, serverA);
        // certB is not in the trust store, so the handshake with serverB must fail.
        assertThrows(SSLHandshakeException.class, () -> connect(factory, serverB));
        assertArrayEquals(crl, Files.readAllBytes(app.resolve("south.crl")));
        // The answer's label is kept as the last update time.
        assertEquals("L1", SslConfig.getInstance().getLastUpdateTime());
    }

    @Test
    @Order(2)
    void noCertsCopyTheIrStoresAndOnlyAChangedLabelTellsTheListeners() throws Exception {
        Path ir = dir.resolve("internal");
        // The IR stores hold keyA with certA and a trust store of certB, with encrypted passwords
        // in certificate.properties.
        Files.write(ir.resolve("server.p12"), p12(keyA, certA, "ir"));
        Files.write(ir.resolve("trust.jks"), trustStore(certB));
        Files.writeString(ir.resolve("certificate.properties"), "server.p12.storePass = " + enc("ir")
            + "\nserver.p12.storeType = PKCS12\ntrust.jks.storePass = " + enc("ir") + "\n");
        AtomicInteger told = new AtomicInteger();
        SslChangeListener listener = told::incrementAndGet;
        SslManager manager = SslManager.getInstance();
        manager.addSSLChangeListener(listener);
        // With no certs the test expects the IR stores to be copied, and the label L2 differs from
        // L1, so the listener is told.
        body = answer("L2");

        manager.checkSSLChange(true);
        SslContextFactory factory = manager.getSslContextFactory(true);

        assertEquals(1, told.get());
        assertArrayEquals(Files.readAllBytes(ir.resolve("server.p12")), Files.readAllBytes(app.resolve("south.p12")));
        // The CRL from the first test is removed when the new stores carry none.
        assertFalse(Files.exists(app.resolve("south.crl")));
        connect(factory, serverB);
        // Now the trust store holds certB, so trust has flipped relative to the first test.
        assertThrows(SSLHandshakeException.class, () -> connect(factory, serverA));

        byte[] trust = Files.readAllBytes(app.resolve("trust.jks"));
        // The IR trust store changes but the answer still carries L2, so the listener count, the
        // factory and the copied trust.jks must all stay as they were.
        Files.write(ir.resolve("trust.jks"), trustStore(certA));
        manager.checkSSLChange(true);
        manager.removeSSLChangeListener(listener);

        assertEquals(1, told.get());
        assertSame(factory, manager.getSslContextFactory(true));
        assertArrayEquals(trust, Files.readAllBytes(app.resolve("trust.jks")));
    }

    @Test
    void anErrorObjectOrANon200AnswerIsAnSslException() {
        // An error object in a 200 answer must throw.
        body = "{\"error\":{\"code\":\"1\"}}";
        assertThrows(SslException.class, () -> SslManager.getInstance().checkSSLChange(true));
        body = answer("L3");
        // A valid answer with status 500 must throw too; status is reset in finally so tests run
        // after this one get 200 answers.
        status = 500;
        try {
            assertThrows(SslException.class, () -> SslManager.getInstance().checkSSLChange(true));
        } finally {
            status = 200;
        }
    }

    @Test
    void anExpiredKeyStoreIsRefused() throws Exception {
        KeyPair old = pair();
        // The key store's certificate ended one day ago and started two days ago, so it is out of
        // date when checked.
        body = answer("L4", info("KEY", p12(old, cert("old", old, -1), "kp"), enc("kp")),
            info("TRUST", certA.getEncoded(), null));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> SslManager.getInstance().checkSSLChange(true));
        assertEquals("Expired Certificate", e.getMessage());
    }

    @Test
    void certApplyUtilPicksEntriesIgnoringCase() {
        CertInfo key = info("key", new byte[0], null);
        CertInfo trust1 = info("Trust", new byte[0], null);
        CertInfo trust2 = info("TRUST", new byte[0], null);
        CertInfo crl = info("cRl", new byte[0], null);
        CertInfo other = info("other", new byte[0], null);
        // Mixed-case types in scattered order: the trust entries come back in array order, and
        // "other" matches no kind.
        CertInfo[] all = {other, trust1, key, crl, trust2};

        assertSame(key, CertApplyUtil.getKeyCertInfo(all));
        assertEquals(List.of(trust1, trust2), CertApplyUtil.getTrustCertInfo(all));
        assertEquals(List.of(crl), CertApplyUtil.getCrlCertInfo(all));
        // With no key entry, the lookup gives null.
        assertNull(CertApplyUtil.getKeyCertInfo(new CertInfo[] {other}));
    }

    /**
     * Wraps the CertsResponse under "data", the shape of the service's answer.
     */
    private static String answer(String label, CertInfo... certs) {
        CertsResponse data = new CertsResponse();
        data.setLastLabel(label);
        data.setCerts(certs);
        return JSON.toJSONString(Map.of("data", data));
    }

    private static CertInfo info(String type, byte[] content, String storePass) {
        CertInfo info = new CertInfo();
        // The id and the type are both set to the type string.
        info.setCertId(type);
        info.setCertType(type);
        info.setContent(Base64.getEncoder().encodeToString(content));
        info.setStorePass(storePass);
        return info;
    }

    private static String enc(String pass) {
        // Passwords are sent in the form EncryptUtil produces.
        return new String(EncryptUtil.encrypt(pass.toCharArray()));
    }

    private static KeyPair pair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // 256-bit EC keys, matching the SHA256withECDSA signatures.
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    /** A self-signed certificate for 127.0.0.1, valid until the given number of days from now. */
    private static X509Certificate cert(String cn, KeyPair pair, int days) throws Exception {
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=" + cn);
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
            BigInteger.valueOf(now), new Date(now - 2 * DAY), new Date(now + days * DAY), name, pair.getPublic())
            .addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")))
            .build(new JcaContentSignerBuilder("SHA256withECDSA").build(pair.getPrivate())));
    }

    private static KeyStore keyStore(KeyPair pair, X509Certificate cert, String pass) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null);
        // A single entry "key", whose key password equals the store password.
        store.setKeyEntry("key", pair.getPrivate(), pass.toCharArray(), new Certificate[] {cert});
        return store;
    }

    private static byte[] p12(KeyPair pair, X509Certificate cert, String pass) throws Exception {
        return bytes(keyStore(pair, cert, pass), pass);
    }

    private static byte[] trustStore(X509Certificate cert) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        store.load(null);
        store.setCertificateEntry("ca", cert);
        // The store password is "ir", the one certificate.properties gives for trust.jks.
        return bytes(store, "ir");
    }

    private static byte[] bytes(KeyStore store, String pass) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, pass.toCharArray());
        return out.toByteArray();
    }

    private static HttpsServer tlsServer(KeyPair pair, X509Certificate cert) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(pair, cert, "kp"), "kp".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents the certificate from its key store.
        context.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.start();
        return server;
    }

    private static void connect(SslContextFactory factory, HttpsServer server) throws Exception {
        try (SSLSocket socket = (SSLSocket) factory.getSslContext().getSocketFactory()
            .createSocket("127.0.0.1", server.getAddress().getPort())) {
            // The handshake alone decides the outcome: an untrusted server certificate raises
            // SSLHandshakeException.
            socket.startHandshake();
        }
    }
}
