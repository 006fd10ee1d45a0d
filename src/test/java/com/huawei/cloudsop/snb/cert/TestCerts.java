package com.huawei.cloudsop.snb.cert;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaMiscPEMGenerator;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Test-only certificate material: one RSA key pair, self-signed certificates, CRLs, PEM text and
 * key stores, all made here.
 */
public final class TestCerts {
    public static final KeyPair KEYS = keyPair();

    private static final long DAY = 86_400_000L;

    private TestCerts() {
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentSigner signer() throws Exception {
        return new JcaContentSignerBuilder("SHA256withRSA").build(KEYS.getPrivate());
    }

    /** Self-signed certificate "CN=cn", valid from now + fromDays to now + toDays. */
    public static X509Certificate cert(String cn, long serial, int fromDays, int toDays) throws Exception {
        return cert(cn, cn, serial, fromDays, toDays);
    }

    /** Certificate "CN=cn" issued by "CN=issuerCn", valid from now + fromDays to now + toDays. */
    public static X509Certificate cert(String issuerCn, String cn, long serial, int fromDays, int toDays)
            throws Exception {
        long now = System.currentTimeMillis();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                new X500Name("CN=" + issuerCn), BigInteger.valueOf(serial), new Date(now + fromDays * DAY),
                new Date(now + toDays * DAY), new X500Name("CN=" + cn), KEYS.getPublic()).build(signer()));
    }

    public static X509Certificate cert() throws Exception {
        return cert("test", 31, -1, 30);
    }

    /** CRL of "CN=ca" issued at thisUpdate, with one revoked serial; nextUpdate may be null. */
    public static X509CRL crl(Date thisUpdate, Date nextUpdate) throws Exception {
        JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(new X500Principal("CN=ca"), thisUpdate);
        if (nextUpdate != null) {
            builder.setNextUpdate(nextUpdate);
        }
        builder.addCRLEntry(BigInteger.TEN, thisUpdate, 0);
        return new JcaX509CRLConverter().getCRL(builder.build(signer()));
    }

    /** PEM text of a certificate, CRL or key; with a password, a key in the OpenSSL encrypted form. */
    public static String pem(Object object, char[] pass) throws Exception {
        StringWriter out = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(out)) {
            writer.writeObject(pass == null ? new JcaMiscPEMGenerator(object)
                : new JcaMiscPEMGenerator(object, new JcePEMEncryptorBuilder("AES-256-CBC").build(pass)));
        }
        return out.toString();
    }

    /** A loaded store of the JDK's provider holding the key under "key" with the given chain. */
    public static KeyStore store(String type, char[] pass, Certificate... chain) throws Exception {
        KeyStore store = KeyStore.getInstance(type);
        store.load(null, null);
        store.setKeyEntry("key", KEYS.getPrivate(), pass, chain);
        return store;
    }

    public static byte[] bytes(KeyStore store, char[] pass) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, pass);
        return out.toByteArray();
    }

    public static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
