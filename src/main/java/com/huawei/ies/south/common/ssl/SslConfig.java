/*
 * Holds the SSL settings read from ssl.south.properties under the application share directory, in
 * one instance created on first use. Every read, write and save goes through the single LOCK.
 * Setters change only the in-memory properties until save writes them back to the file and applies
 * FileUtil's permissions. The typed getters and setters map to fixed ssl.* keys.
 */
package com.huawei.ies.south.common.ssl;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.ies.south.common.util.SimpleProperties;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;

/**
 * Description: 配置文件的类
 *
 */
public final class SslConfig {
    /**
     * 配置文件路径
     */
    public static final String SSL_CONFIG_PATH = DefaultEnvUtil.getAppShareDir() + File.separator + "conf"
        + File.separator + "ssl.south.properties";
    
    private static final SouthLog LOG = SouthLogFactory.getLog(SslConfig.class);

    private static SslConfig sslConfig;

    private static final Object LOCK = new Object();

    private SimpleProperties props;

    /**
     * A load failure is only logged and the instance is still created, so a missing or unreadable
     * file does not make getInstance fail.
     */
    private SslConfig() {
        props = new SimpleProperties();
        try {
            props.load(SSL_CONFIG_PATH);
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }
    }

    /**
     * Takes the lock on every call, not only the first, so the null check and the creation happen
     * as one step across threads.
     */
    public static SslConfig getInstance() {
        synchronized (LOCK) {
            if (sslConfig == null) {
                sslConfig = new SslConfig();
            }
            return sslConfig;
        }
    }

    public String getProperty(String key) {
        // Keys are normalized to NFKC before lookup, so compatibility forms such as full-width
        // letters match their plain key; setProperty stores keys exactly as given.
        String canonicalizedKey = Normalizer.normalize(key, Normalizer.Form.NFKC);
        synchronized (LOCK) {
            return props.getProperty(canonicalizedKey);
        }
    }

    public void setProperty(String key, String value) {
        synchronized (LOCK) {
            props.setProperty(key, value);
        }
    }

    /**
     * 保存到文件
     */
    public void save() throws SslException {
        // The lock covers both the file write and the permission change, so no setter can run
        // between storing the file and setting its permissions.
        synchronized (LOCK) {
            try {
                props.store(SSL_CONFIG_PATH);
                File file = new File(SSL_CONFIG_PATH);
                FileUtil.setFilePermissions(file);
            } catch (IOException e) {
                LOG.error(e.getMessage());
                // The IOException is logged and also rethrown wrapped in an SslException.
                throw new SslException(e);
            }
        }
    }

    public String getKeyStoreName() {
        return getProperty("ssl.keyStore");
    }

    public String getKeyStorePsw() {
        return getProperty("ssl.keyStoreValue");
    }

    public void setKeyStorePsw(String psw) {
        setProperty("ssl.keyStoreValue", psw);
    }

    public String getCrlName() {
        return getProperty("ssl.crl");
    }

    public String getTrustStoreName() {
        return getProperty("ssl.trustStore");
    }

    public String getTrustStorePsw() {
        return getProperty("ssl.trustStoreValue");
    }

    public void setTrustStorePsw(String psw) {
        setProperty("ssl.trustStoreValue", psw);
    }

    public String getLastUpdateTime() {
        return getProperty("ssl.lastUpdateTime");
    }

    public void setLastUpdateTime(String timeStr) {
        setProperty("ssl.lastUpdateTime", timeStr);
    }

    /**
     * Returned as the raw string; converting it to a number is left to the caller.
     */
    public String getCheckInterval() {
        return getProperty("ssl.checkInterval");
    }
    
    public void setKeyStoreType(String storeType) {
        setProperty("ssl.keyStoreType", storeType);
    }
    
    public String getKeyStoreType() {
        return getProperty("ssl.keyStoreType");
    }
    
    public String getTrustStoreType() {
        return getProperty("ssl.trustStoreType");
    }
    
    public String getCrlStoreType() {
        return getProperty("ssl.crlStoreType");
    }

    public void setCertsUUID(String uuid) {
        setProperty("ssl.certsUUID", uuid);
    }

    public String getCertsUUID() {
        return getProperty("ssl.certsUUID");
    }
}
