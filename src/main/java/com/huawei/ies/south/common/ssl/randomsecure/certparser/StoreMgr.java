/*
 * Re-encrypts keystore-format key files under a new password. reEncryptKeyFile skips any file
 * whose certType is not CERTTYPE_KEY. For a key file it decodes the base64 content, decrypts
 * encryptedStorePass into the CertFile, and loads a KeyStore of the type named by fileFormat. Each
 * private key entry is read with the old store password, turned into encrypted PEM under the new
 * password, parsed back, and stored again under the same alias with its chain. The whole store is
 * then serialized with the new password. Load failures become PARSE_CERT_FAILED and key
 * re-encryption failures become CERT_FORMAT_CONVERT_FAILED_INNERERROR.
 */
package com.huawei.ies.south.common.ssl.randomsecure.certparser;

import com.huawei.cloudsop.snb.response.ReturnCode;
import com.huawei.cloudsop.snb.sdk.utils.KeyStoreUtils;
import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.bean.CertFile;
import com.huawei.ies.south.common.ssl.randomsecure.certparser.inf.ICertFormat;
import com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant;
import com.huawei.ies.south.common.ssl.randomsecure.constant.ErrorCode;
import com.huawei.ies.south.common.ssl.randomsecure.util.CertUtil;
import com.huawei.ies.south.common.ssl.randomsecure.util.FormatConvertUtil;
import com.huawei.ies.south.common.ssl.randomsecure.util.PKCS12StoreUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书文件管理类。管理KeyStore格式的文件
 */
public class StoreMgr implements ICertFormat {
    private static final Logger LOG = LoggerFactory.getLogger(StoreMgr.class);
    /**
     * The instance is created eagerly and shared through getInstance; each call works only on its
     * arguments.
     */
    private static final StoreMgr INSTANCE = new StoreMgr();

    public static StoreMgr getInstance() {
        return INSTANCE;
    }

    @Override
    public Optional<String> reEncryptKeyFile(CertFile certFile, char[] newPass) throws BusinessExceptionV2 {
        // 只有KEY文件才需要进行重新加密
        if (!CertConstant.CERTTYPE_KEY.equalsIgnoreCase(certFile.getCertType())) {
            return Optional.empty();
        }
        // Loading also writes the decrypted store password into certFile, and reEncryptPrivateKey
        // then reads the existing keys with it, so this call must come first.
        KeyStore keyStore = getKeyStoreFromCertFile(certFile);
        // 第一步：修改私钥密码
        reEncryptPrivateKey(keyStore, newPass, certFile);
        // 第二步：以新密码重新生成KeyStore文件内容
        return reEncryptKeyStore(keyStore, newPass);
    }

    private KeyStore getKeyStore(String storeType, InputStream inputStream, char[] storePass)
            throws BusinessExceptionV2 {
        try {
            KeyStore inputKeyStore = KeyStoreUtils.getKeyStore(storeType);
            // A wrong password or damaged content surfaces here as IOException, which is reported
            // as a parameter error instead of an inner error.
            inputKeyStore.load(inputStream, storePass);
            return inputKeyStore;
        } catch (KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException
                | IOException e) {
            LOG.error("getKeyStore eException:", e);
            String errorMsg = "load cert from store failed, storeType is : " + storeType;
            LOG.error(errorMsg);
            throw new BusinessExceptionV2(ErrorCode.PARSE_CERT_FAILED, errorMsg,
                    ReturnCode.ERROR_PARAMETER.getValue());
        }
    }

    /**
     * 解析证书
     *
     * @param certFile certFile
     * @return KeyStore
     */
    private KeyStore getKeyStoreFromCertFile(CertFile certFile) throws BusinessExceptionV2 {
        // The decoded bytes are the raw keystore; the stream built from them is read once by load.
        byte[] content = CertUtil.decodeBase64(certFile.getContent());
        // 解密存储密码
        this.updateStorePass(certFile);
        return this.getKeyStore(certFile.getFileFormat(), new ByteArrayInputStream(content), certFile.getStorePass());
    }

    private void updateStorePass(CertFile certFile) {
        if (StringUtils.isNotBlank(certFile.getEncryptedStorePass())) {
            char[] storePass = EncryptUtil.decrypt(certFile.getEncryptedStorePass().toCharArray());
            // isNotEmpty rejects both null and length zero, and in either case the storePass
            // already on the CertFile is kept.
            if (ArrayUtils.isNotEmpty(storePass)) {
                certFile.setStorePass(storePass);
            }
        }
    }

    /**
     * 重新加密证书文件
     *
     * @param keyStore keyStore
     * @param newPass newPass
     * @return 添加PrivateKey后，keyStore转换为证书文件内容
     */
    private Optional<String> reEncryptKeyStore(KeyStore keyStore, char[] newPass) throws BusinessExceptionV2 {
        // The output uses the same type as the loaded store, and a null from createP12Store gives
        // an empty Optional.
        return Optional.ofNullable(PKCS12StoreUtil.createP12Store(keyStore, keyStore.getType(), newPass));
    }

    /**
     * 对私钥进行重新加密
     *
     * @param keyStore keyStore
     * @param newPass newPass
     * @param certFile certFile
     */
    private void reEncryptPrivateKey(KeyStore keyStore, char[] newPass, CertFile certFile)
            throws BusinessExceptionV2 {
        try {
            Enumeration<String> aliases = keyStore.aliases();

            while (aliases.hasMoreElements()) {
                String keyAlias = aliases.nextElement();
                if (keyStore.isKeyEntry(keyAlias)) {
                    // The store password also serves as the key password here. An entry protected
                    // by a different password throws UnrecoverableKeyException, which aborts the
                    // whole loop.
                    Key key = keyStore.getKey(keyAlias, certFile.getStorePass());
                    // Secret keys held in key entries are not rewritten and keep their old entry
                    // password.
                    if (!(key instanceof PrivateKey)) {
                        continue;
                    }
                    // The chain is read before the entry is replaced because setKeyEntry for a
                    // private key needs it.
                    Certificate[] certChain = keyStore.getCertificateChain(keyAlias);
                    // 以新密码加密私钥
                    String privateKeyPem = FormatConvertUtil.objectToEncryptPem((PrivateKey) key, newPass,
                            null, null);
                    // Parsing the new PEM with newPass yields the key object to store, and the
                    // entry itself is then protected with newPass as well.
                    PrivateKey newPrivateKey = CertUtil.getPrivateKey(privateKeyPem, newPass, true);
                    keyStore.setKeyEntry(keyAlias, newPrivateKey, newPass, certChain);
                }
            }
        } catch (UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            LOG.error("reEncrypt private key ex:", e);
            throw new BusinessExceptionV2(ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR,
                    "reEncrypt private key failed.", ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
        } catch (BusinessExceptionV2 e) {
            // A business error from the PEM round trip is rethrown with the inner-error code. Its
            // original message appears only in the log.
            LOG.error("reEncrypt private key BusinessExceptionV2: {}", e.getMessage());
            throw new BusinessExceptionV2(ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR,
                    "reEncrypt private key failed.", ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
        }
    }

}
