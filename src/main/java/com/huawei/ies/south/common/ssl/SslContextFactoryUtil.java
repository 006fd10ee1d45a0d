/*
 * Builds a Jetty client SslContextFactory from the SSL options in the shared properties file. An
 * SSLCustom resolves store file names under the etc/ssl directory of the share directory and
 * decrypts stored passwords through CertApplyUtil. The key store certificate is checked for expiry
 * first. The key and trust stores are then loaded into a TLS SSLContext whose X509 trust managers
 * are wrapped in HttpsTrustManagerExt. Finally, the protocols, cipher suites and renegotiation
 * flag from the options are applied.
 */
package com.huawei.ies.south.common.ssl;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.ssl.SSLCustom;
import com.huawei.bsp.ssl.SSLOption;
import com.huawei.bsp.ssl.impl.KeyStoreUtil;
import com.huawei.bsp.util.CertificateUtil;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Normalizer;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * Description: 创建jetty使用的SslContextFactory的工具类
 *
 */
public class SslContextFactoryUtil {
    private static final SouthLog LOG = SouthLogFactory.getLog(SslContextFactoryUtil.class);
    /**
     * The path ends with a slash, so getFullPath only has to append the configured file name.
     */
    private static final String APP_SSL_PATH = DefaultEnvUtil.getAppShareDir() + "/etc/ssl/";

    public static SslContextFactory createSslContextFactory(boolean isVerifyHost) {
        SSLOption option = SSLOption.build(SslConfig.SSL_CONFIG_PATH);
        // Stores the caller's host-check choice in the options, which createSSLContext later hands
        // to each HttpsTrustManagerExt.
        option.setCheckCNHost(isVerifyHost);
        return createSslContextFactory(option);
    }

    public static SslContextFactory createSslContextFactory(final SSLOption option) {
        // 创建符合标准的SSLCUSTOM
        final SSLCustom custom = new SSLCustom() {
            @Override
            public String getFullPath(String fileName) {
                return getCanonicalPath(APP_SSL_PATH + fileName);
            }

            @Override
            public char[] decode(char[] cypherText) {
                try {
                    return CertApplyUtil.decode(cypherText);
                } catch (SslException e) {
                    // A decryption failure is rethrown as an IllegalArgumentException with a fixed
                    // message.
                    throw new IllegalArgumentException("bad text to decrypt.");
                }
            }
        };
        // The key store password is decrypted and turned into a String only for this expiry check;
        // an expired certificate aborts the call before any context is built.
        if (CertificateUtil.isCertificateExpired(custom.getFullPath(option.getKeyStore()), option.getKeyStoreType(),
                String.valueOf(custom.decode(option.getKeyStoreValue().toCharArray())))) {
            LOG.error("Expired Certificate");
            throw new IllegalArgumentException("Expired Certificate");
        }
        SSLContext context = createSSLContext(option, custom);
        SslContextFactory.Client factory = new SslContextFactory.Client(false);
        factory.setSslContext(context);
        // 设置协议
        factory.setIncludeProtocols(option.getProtocols().split(","));
        // 设置加密算法
        factory.setIncludeCipherSuites(option.getCiphers().split(","));

        // 是否允许重新协商
        factory.setRenegotiationAllowed(option.isAllowRenegociate());
        // 清空排除的加密算法，不设置端点识别算法
        factory.setExcludeCipherSuites(new String[] {});
        // Jetty's own hostname check is turned off here, so isVerifyHost takes effect only through
        // the options given to the trust manager wrapper.
        factory.setEndpointIdentificationAlgorithm(null);
        return factory;
    }

    /**
     *  SSLCustom 和SSLOption创建SSLContext
     *  @param option       ssl相关配置
     *  @param sslCustom    路径解析和解密的实现
     *  @return             生成的SSLContext
     */
    public static SSLContext createSSLContext(final SSLOption option, final SSLCustom sslCustom) {

        try {
            // 创建KeyStore
            String keyStoreName = sslCustom.getFullPath(option.getKeyStore());
            // The decrypted password opens the key store and is used again below to create the key
            // managers.
            char[] keyStoreValue = sslCustom.decode(option.getKeyStoreValue().toCharArray());
            KeyStore keyStore = KeyStoreUtil.createKeyStore(keyStoreName, option.getKeyStoreType(), keyStoreValue);
            // 创建TrustStore
            String trustStoreName = sslCustom.getFullPath(option.getTrustStore());
            char[] trustStoreValue = sslCustom.decode(option.getTrustStoreValue().toCharArray());
            KeyStore trustStore = KeyStoreUtil.createKeyStore(trustStoreName, option.getTrustStoreType(),
                    trustStoreValue);

            // 创建KeyManager
            KeyManager[] keymanager = KeyStoreUtil.createKeyManagers(keyStore, keyStoreValue);
            TrustManager[] trustManagers = KeyStoreUtil.createTrustManagers(trustStore);
            // The array has the same length as the source array; a trust manager that is not an
            // X509ExtendedTrustManager leaves a null slot instead of being copied across.
            TrustManager[] wrappedTrustManagers = new TrustManager[trustManagers.length];
            for (int i = 0; i < trustManagers.length; i++) {
                TrustManager trustManager = trustManagers[i];
                if (trustManager instanceof X509ExtendedTrustManager) {
                    wrappedTrustManagers[i] = new HttpsTrustManagerExt((X509ExtendedTrustManager) trustManager, option, sslCustom);
                }
            }
            // 生成SslContext
            SSLContext context = SSLContext.getInstance("TLS");
            // A new SecureRandom is supplied for each context.
            context.init(keymanager, wrappedTrustManagers, new SecureRandom());
            return context;
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are converted to IllegalArgumentException, with the original
            // message appended.
            throw new IllegalArgumentException("NoSuchAlgorithmException." + e.getMessage());
        } catch (KeyManagementException e) {
            throw new IllegalArgumentException("KeyManagementException." + e.getMessage());
        }

    }

    /**
     * 路径规范化
     */
    static String getCanonicalPath(String path) {
        // The path is normalized to NFKC and then canonicalized, which removes relative segments
        // such as ..; if canonicalization throws, the normalized path is returned instead.
        String normalizedPath = Normalizer.normalize(path, Normalizer.Form.NFKC);
        File fileObj = new File(normalizedPath);
        String cpath = null;
        try {
            cpath = fileObj.getCanonicalPath();
        } catch (IOException e) {
            LOG.error("getCanonicalPath failed.");
            return normalizedPath;
        }
        return cpath;
    }
}
