package com.huawei.ies.south.common.ssl.randomsecure.util;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.cloudsop.snb.response.ReturnCode;
import com.huawei.cloudsop.snb.sdk.utils.KeyStoreUtils;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.crypto.util.PBKDF2Config;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PKCS12Store的工具类
 *
 */
public class PKCS12StoreUtil {
    private static final Logger LOG = LoggerFactory.getLogger(PKCS12StoreUtil.class);

    /**
     * Used as the PBKDF2 iteration count for both the private key bag and the certificate bag
     * encryption.
     */
    private static final int ITERATION_COUNT = 3072;

    private static final String PKCS_12 = "PKCS12";

    /**
     * Read once when the class loads, so later changes to the variable have no effect. Any value
     * other than "AES-256-CBC" (case ignored), including an unset variable, selects the
     * KeyStore-based path.
     */
    private static final boolean IS_P12_SAFE_MODE = "AES-256-CBC"
            .equalsIgnoreCase(SystemUtil.getenv("APPp12CertPbeMode"));

    /**
     * 创建KeyStore证书库
     *
     * @param keyStore 入参证书库
     * @param fileFormat pkcs12
     * @param passwd keyStorePasswd
     * @return KeyStore证书库
     * @throws BusinessExceptionV2 Service Exception
     */
    public static String createP12Store(KeyStore keyStore, String fileFormat, char[] passwd)
            throws BusinessExceptionV2 {
        // Only a PKCS12 request in this mode goes through the Bouncy Castle builder. Every other
        // format is passed to KeyStore.getInstance as the store type.
        if (PKCS_12.equalsIgnoreCase(fileFormat) && isP12StoreSafeMode()) {
            // 新的封装流程
            Map<String, Object> certs = FormatConvertUtil.splitKeyStore(keyStore, passwd);
            // The map is expected to hold a PrivateKey under "private" and an X509Certificate[]
            // under "chain". Any other value type fails here with ClassCastException.
            PrivateKey privateKey = (PrivateKey) certs.get(CertConstant.KEY_TYPE_PRIVATE);
            X509Certificate[] chains = (X509Certificate[]) certs.get(CertConstant.KEY_TYPE_CHAIN);
            // No separate public cert is passed, so the first chain certificate receives the key's
            // friendlyName and localKeyId in createChainsSafeBags.
            return Base64.encodeBase64String(createPfxPdu(privateKey, null, chains, passwd));
        } else {
            // 原流程
            return createOldP12Store(keyStore, fileFormat, passwd);
        }
    }

    /**
     * 创建KeyStore证书库
     *
     * @param fileFormat pkcs12
     * @param privateKey private key
     * @param publicCert public cert
     * @param chains      证书链
     * @param passwd      证书库密码
     * @return KeyStore证书库
     */
    public static String createP12Store(String fileFormat, PrivateKey privateKey, X509Certificate publicCert,
            X509Certificate[] chains, char[] passwd)
            throws BusinessExceptionV2 {
        if (PKCS_12.equalsIgnoreCase(fileFormat) && isP12StoreSafeMode()) {
            // 新的封装流程
            return Base64.encodeBase64String(createPfxPdu(privateKey, publicCert, chains, passwd));
        } else {
            // 原流程
            return createOldP12Store(privateKey, publicCert, chains, passwd);
        }
    }

    /**
     * 创建pkcs12格式证书库
     *
     * @param privateKey 解密输入私钥
     * @param publicCert 输入公钥
     * @param chains 证书链
     * @param passwd 证书库保护密码
     * @return pkcs12格式的证书库
     * @throws BusinessExceptionV2 Service Exception
     */
    public static byte[] createPfxPdu(PrivateKey privateKey, X509Certificate publicCert, X509Certificate[] chains,
            char[] passwd) throws BusinessExceptionV2 {
        // Rejects the call only when all three inputs are absent. Any single one of them is enough
        // to build a store.
        if (privateKey == null && publicCert == null && ArrayUtils.isEmpty(chains)) {
            throw new BusinessExceptionV2("ErrorCode.PARAM_ALL_NULL", "params error.",
                    ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
        }
        try {
            // Needed first, because both encryptors are built with provider "BC".
            KeyStoreUtils.addBCProvider();
            JcaX509ExtensionUtils extUtils = new JcaX509ExtensionUtils();
            // 创建私钥安全信息对象
            PKCS12SafeBagBuilder keyBagBuilder = createPrivateKeyBagBuilder(privateKey, passwd);
            // 创建PKCS12证书袋
            List<PKCS12SafeBag> safeBags = new ArrayList<>();
            // 添加公钥信息到PKCS12证书袋
            PKCS12SafeBag pkcs12SafeBag = createPublicSafeBags(publicCert, extUtils, keyBagBuilder);
            // Null when no public cert was given, so the list stays empty and the first chain cert
            // is treated as the leaf.
            if (pkcs12SafeBag != null) {
                safeBags.add(pkcs12SafeBag);
            }
            // 把CA证书链信息加入到安全信息对象中
            createChainsSafeBags(chains, extUtils, keyBagBuilder, safeBags);
            // 创建PKCS12证书库
            return createPKCS12Store(keyBagBuilder, safeBags, passwd);
        } catch (GeneralSecurityException | PKCSException | IOException | OperatorCreationException e) {
            LOG.error("createPfxPdu() create pkcs12 failed, exception happens:", e);
            throw new BusinessExceptionV2("ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR", "create pkcs12 failed.",
                    ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
        }
    }

    /**
     * 判断证书库是否安全模式
     *
     * @return boolean
     */
    private static boolean isP12StoreSafeMode() {
        return IS_P12_SAFE_MODE;
    }

    /**
     * 创建KeyStore证书库
     *
     * @param keyStore 入参证书库
     * @param fileFormat pkcs12
     * @param passwd keyStorePasswd
     * @return KeyStore证书库
     * @throws BusinessExceptionV2 Service Exception
     */
    private static String createOldP12Store(KeyStore keyStore, String fileFormat, char[] passwd)
            throws BusinessExceptionV2 {
        try {
            // 按照新的格式进行修改
            KeyStore keyStoreTmp = KeyStore.getInstance(fileFormat);
            // load(null) initialises an empty store. Without it, setKeyEntry throws
            // KeyStoreException.
            keyStoreTmp.load(null);
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String keyAlias = aliases.nextElement();
                // Only key entries are copied, so trusted certificate entries are dropped from the
                // result.
                if (keyStore.isKeyEntry(keyAlias)) {
                    // The store password is also used as the entry password, both for reading the
                    // key and for writing it into the new store.
                    Key key = keyStore.getKey(keyAlias, passwd);
                    Certificate[] certChain = keyStore.getCertificateChain(keyAlias);
                    keyStoreTmp.setKeyEntry(keyAlias, key, passwd, certChain);
                }
            }
            return FormatConvertUtil.getKeyStoreString(new ByteArrayOutputStream(), passwd, keyStoreTmp);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | UnrecoverableKeyException
                | KeyStoreException e) {
            LOG.error("createOldP12Store() exception:", e);
            throw new BusinessExceptionV2("ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR", "create pkcs12 failed.",
                    ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
        }
    }

    /**
     * 创建KeyStore证书库
     *
     * @param privateKey 解密输入私钥
     * @param publicCert 输入公钥
     * @param chains 证书链
     * @param passwd 证书库保护密码
     * @return KeyStore证书库
     */
    private static String createOldP12Store(PrivateKey privateKey, X509Certificate publicCert, X509Certificate[] chains,
            char[] passwd) throws BusinessExceptionV2 {
        try (ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream()) {
            KeyStore inputKeyStore = KeyStore.getInstance(PKCS_12);
            inputKeyStore.load(null);
            // A fresh random alias on every call, for example 32 hex characters once the dashes
            // are removed.
            UUID uuid = UUID.randomUUID();
            String certAlias = String.valueOf(uuid).replace("-", "");
            // A key entry needs both the key and its chain, which starts with publicCert when one is
            // given. Otherwise only publicCert is stored, as a certificate entry.
            if (null != privateKey && null != publicCert
                    && (ArrayUtils.isEmpty(chains) || !publicCert.equals(chains[0]))) {
                chains = ArrayUtils.addFirst(chains, publicCert);
            }
            if (null != privateKey && null != chains) {
                inputKeyStore.setKeyEntry(certAlias, privateKey, passwd, chains);
            } else {
                inputKeyStore.setCertificateEntry(certAlias, publicCert);
            }
            return getKeyStoreString(byteOutputStream, passwd, inputKeyStore);
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            LOG.error("createOldP12Store() create pkcs12 failed, exception happens:", e);
            throw new BusinessExceptionV2("ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR", "create pkcs12 failed.",
                    ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
        }
    }

    private static String getKeyStoreString(ByteArrayOutputStream byteOutputStream, char[] password,
            KeyStore inputKeyStore)
            throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        inputKeyStore.store(byteOutputStream, password);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the stored
        // bytes.
        byteOutputStream.close();
        return Base64.encodeBase64String(byteOutputStream.toByteArray());
    }

    private static byte[] createPKCS12Store(PKCS12SafeBagBuilder keyBagBuilder, List<PKCS12SafeBag> safeBags,
            char[] passwd) throws OperatorCreationException, IOException, PKCSException {
        PKCS12PfxPduBuilder pfxPduBuilder = new PKCS12PfxPduBuilder();
        // 创建加密的证书信息
        if (!safeBags.isEmpty()) {
            OutputEncryptor crtenc = new JcePKCSPBEOutputEncryptorBuilder(
                    NISTObjectIdentifiers.id_aes256_CBC)
                    .setPRF(PBKDF2Config.PRF_SHA256)
                    .setIterationCount(ITERATION_COUNT).setProvider("BC")
                    .build(passwd);
            pfxPduBuilder.addEncryptedData(crtenc, safeBags.toArray(new PKCS12SafeBag[0]));
        }
        // 创建密钥信息
        if (keyBagBuilder != null) {
            pfxPduBuilder.addData(keyBagBuilder.build());
        }
        // 根据添加到文件中,并生成文件内容
        return pfxPduBuilder.build(new BcPKCS12MacCalculatorBuilder(), passwd).getEncoded("BER");
    }

    private static PKCS12SafeBagBuilder createPrivateKeyBagBuilder(PrivateKey privateKey, char[] passwd)
            throws OperatorCreationException {
        if (privateKey != null) {
            OutputEncryptor pkenc = new JcePKCSPBEOutputEncryptorBuilder(
                    NISTObjectIdentifiers.id_aes256_CBC)
                    .setPRF(PBKDF2Config.PRF_SHA256)
                    .setIterationCount(ITERATION_COUNT).setProvider("BC")
                    .build(passwd);
            return new JcaPKCS12SafeBagBuilder(privateKey, pkenc);
        }
        return null;
    }

    private static void createChainsSafeBags(X509Certificate[] chains, JcaX509ExtensionUtils extUtils,
            PKCS12SafeBagBuilder keyBagBuilder, List<PKCS12SafeBag> safeBags) throws IOException {
        if (ArrayUtils.isNotEmpty(chains)) {
            for (X509Certificate chainCert : chains) {
                // The first certificate gets the key-linking attributes. The later ones get only a
                // friendlyName and no localKeyId.
                if (safeBags.isEmpty()) {
                    safeBags.add(createPublicSafeBags(chainCert, extUtils, keyBagBuilder));
                } else {
                    PKCS12SafeBagBuilder certBagBuilder = new JcaPKCS12SafeBagBuilder(chainCert);
                    certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                            new DERBMPString(chainCert.getSubjectDN().getName()));
                    safeBags.add(certBagBuilder.build());
                }
            }
        }
    }

    private static PKCS12SafeBag createPublicSafeBags(X509Certificate publicCert, JcaX509ExtensionUtils extUtils,
            PKCS12SafeBagBuilder keyBagBuilder) throws IOException {
        if (publicCert != null) {
            if (keyBagBuilder != null) {
                keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                        new DERBMPString(publicCert.getSubjectDN().getName()));
                // The same subject key identifier goes on the key bag and on the cert bag, which
                // pairs the key with this certificate.
                keyBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId,
                        extUtils.createSubjectKeyIdentifier(publicCert.getPublicKey()));
            }
            PKCS12SafeBagBuilder certBagBuilder = new JcaPKCS12SafeBagBuilder(publicCert);
            certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                    new DERBMPString(publicCert.getSubjectDN().getName()));
            certBagBuilder.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId,
                    extUtils.createSubjectKeyIdentifier(publicCert.getPublicKey()));
            return certBagBuilder.build();
        }
        return null;
    }
}
