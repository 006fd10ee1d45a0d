/*
 * Stand-in for the platform SDK SSL options: the store names, types and encrypted passwords,
 * protocols, cipher suites and renegotiation flag, read from the same properties file that
 * SslConfig keeps (ssl.keyStore, ssl.keyStoreValue, ssl.keyStoreType, ssl.trustStore,
 * ssl.trustStoreValue, ssl.trustStoreType, ssl.protocols, ssl.ciphers, ssl.allowRenegociate).
 * Protocols default to TLSv1.2,TLSv1.3 and cipher suites to the JDK's default ones.
 */
package com.huawei.bsp.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.net.ssl.SSLContext;

public class SSLOption {
    private final Properties props = new Properties();

    private boolean checkCNHost;

    /**
     * Reads the options from a properties file; a missing or unreadable file gives no values.
     */
    public static SSLOption build(String path) {
        SSLOption option = new SSLOption();
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            option.props.load(in);
        } catch (IOException e) {
            option.props.clear();
        }
        return option;
    }

    public String getKeyStore() {
        return props.getProperty("ssl.keyStore");
    }

    public String getKeyStoreValue() {
        return props.getProperty("ssl.keyStoreValue");
    }

    public String getKeyStoreType() {
        return props.getProperty("ssl.keyStoreType");
    }

    public String getTrustStore() {
        return props.getProperty("ssl.trustStore");
    }

    public String getTrustStoreValue() {
        return props.getProperty("ssl.trustStoreValue");
    }

    public String getTrustStoreType() {
        return props.getProperty("ssl.trustStoreType");
    }

    public String getProtocols() {
        return props.getProperty("ssl.protocols", "TLSv1.2,TLSv1.3");
    }

    public String getCiphers() {
        String ciphers = props.getProperty("ssl.ciphers");
        if (ciphers != null) {
            return ciphers;
        }
        try {
            return String.join(",", SSLContext.getDefault().getDefaultSSLParameters().getCipherSuites());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isAllowRenegociate() {
        return Boolean.parseBoolean(props.getProperty("ssl.allowRenegociate"));
    }

    public boolean isCheckCNHost() {
        return checkCNHost;
    }

    public void setCheckCNHost(boolean checkCNHost) {
        this.checkCNHost = checkCNHost;
    }
}
