/*
 * Stand-in for the platform deploy certificate settings: the properties file
 * SSL_ROOT/<domain>/certificate.properties holds "<store file name>.<key> = value" lines, for
 * example "server.p12.storePass" (encrypted with the local key) and "server.p12.storeType".
 */
package com.huawei.bsp.deploy.util.serverconf;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class CertificateConf {
    private final Properties props = new Properties();

    /**
     * Reads the file of the domain; a missing or unreadable file gives no values.
     */
    public CertificateConf(String domain) {
        try (InputStream in = Files.newInputStream(Paths.get(DefaultEnvUtil.getSslRoot() + "/" + domain
            + "/certificate.properties"))) {
            props.load(in);
        } catch (IOException e) {
            props.clear();
        }
    }

    public String getProperty(String storeName, String key) {
        return props.getProperty(storeName + "." + key);
    }
}
