/*
 * Turns keys and keystores into PEM or base64 strings and splits a keystore into its private key
 * and certificate chain. getPrivateKeyString builds a password-encrypted PEM through
 * objectToEncryptPem and base64-encodes its UTF-8 bytes, the form
 * CertUtil.getPrivateKeyFromBase64Key reads back. getKeyStoreString serializes a whole keystore
 * under a password. splitKeyStore pulls out the first key entry under the map keys
 * KEY_TYPE_PRIVATE and KEY_TYPE_CHAIN. All methods are static and keep no state beyond the logger.
 */
package com.huawei.ies.south.common.ssl.randomsecure.util;

import com.huawei.cloudsop.snb.response.ReturnCode;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant;
import com.huawei.ies.south.common.ssl.randomsecure.constant.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.OperatorCreationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 格式转换工具类.
 *
 */
public class FormatConvertUtil {
    private static final Logger LOG = LoggerFactory.getLogger(FormatConvertUtil.class);

    /**
     * object转换成Pem格式.
     *
     * @param object object
     * @return pem
     */
    public static String objectToPem(Object object) throws BusinessExceptionV2 {
        // The PEM writer is declared after the StringWriter, so it is closed first. The flush is
        // needed because JcaPEMWriter is a BufferedWriter, and toString would otherwise miss
        // buffered text.
        try (StringWriter sw = new StringWriter();
        JcaPEMWriter pemWriter = new JcaPEMWriter(sw)) {

            pemWriter.writeObject(object);
            pemWriter.flush();
            return sw.toString();
        } catch (IOException e) {
            LOG.error("failed to convert cert from X509Certificate object to pem string");
            // The IOException becomes a BusinessExceptionV2 that carries the original message.
            throw new BusinessExceptionV2("error_code", "convert cert form Object to Pem failed -> " + e.getMessage());
        }
    }

    /**
     * 私钥格式转换称String.
     *
     * @param privatekey 私钥
     * @param storePass  密钥库密码
     * @param type       输出格式
     * @return 私钥字符串
     */
    public static String getPrivateKeyString(PrivateKey privatekey, char[] storePass, String type)
            throws BusinessExceptionV2 {
        // 使用BC生成PEM字符串
        String privateKeyString = FormatConvertUtil.objectToEncryptPem(privatekey, storePass, null, type);
        // The type argument was passed as keyAlgParam with a null encryptAlg, so the encrypted PEM
        // text comes from PemGeneratorFactory. Its UTF-8 bytes are then base64-encoded.
        return Base64.encodeBase64String(CertUtil.getCertByteUTF8(privateKeyString));
    }

    /**
     * 密钥库格式转成String.
     *
     * @param byteOutputStream byteOutputStream
     * @param password         password
     * @param inputKeyStore    keyStore
     * @return String
     */
    public static String getKeyStoreString(final ByteArrayOutputStream byteOutputStream, final char[] password,
                                           final KeyStore inputKeyStore)
            throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        // The keystore is written under password; any bytes already in byteOutputStream come
        // before it in the result.
        inputKeyStore.store(byteOutputStream, password);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full
        // content.
        byteOutputStream.close();
        return Base64.encodeBase64String(byteOutputStream.toByteArray());
    }

    /**
     * object转换成加密Pem格式.
     *
     * @param privateKey  private key
     * @param password    password
     * @param encryptAlg  encryption algorithm
     * @param keyAlgParam key algorithm
     * @return pem
     */
    public static String objectToEncryptPem(PrivateKey privateKey, char[] password, String encryptAlg,
                                            String keyAlgParam) throws BusinessExceptionV2 {
        try (StringWriter stringWriter = new StringWriter();
             JcaPEMWriter jpw = new JcaPEMWriter(stringWriter)) {
            // PemGeneratorFactory supplies the object generator for privateKey and password, and
            // the writer emits what it generates as PEM text.
            jpw.writeObject(PemGeneratorFactory.getPemGenerator(privateKey, password, keyAlgParam, encryptAlg));
            jpw.flush();
            return stringWriter.toString();
        } catch (IOException | OperatorCreationException e) {
            // An IOException and an OperatorCreationException both map to
            // CERT_FORMAT_CONVERT_FAILED_INNERERROR; the cause is neither logged nor attached.
            throw new BusinessExceptionV2(ErrorCode
                    .CERT_FORMAT_CONVERT_FAILED_INNERERROR, "object convert to pem failed.", ReturnCode.
                            FAILED_FOR_INNER_ERROR.getValue());
        }
    }

    /**
     * 拆分证书内容.
     *
     * @param keyStore 密钥库
     * @param storePass 密码
     * @return 含有密钥和证书链的map
     * @throws BusinessExceptionV2 过程错误
     */
    public static Map<String, Object> splitKeyStore(KeyStore keyStore, char[] storePass) throws BusinessExceptionV2 {
        // The map stays empty, and is returned that way, when the keystore holds no key entry.
        Map<String, Object> certs = new HashMap<>();
        try {
            // get key alias
            Enumeration<String> aliases = keyStore.aliases();
            String keyAlias;
            while (aliases.hasMoreElements()) {
                keyAlias = aliases.nextElement();
                // Trusted-certificate entries are skipped. Only the first key entry is used, since
                // both branches below leave the method.
                if (!keyStore.isKeyEntry(keyAlias)) {
                    continue;
                }
                // The store password doubles as the key password, so a key protected by a
                // different password raises UnrecoverableKeyException.
                Key privateKey = keyStore.getKey(keyAlias, storePass);
                if (privateKey instanceof PrivateKey) {
                    Certificate[] certChain = keyStore.getCertificateChain(keyAlias);
                    certs.put(CertConstant.KEY_TYPE_PRIVATE, privateKey);
                    // The chain is copied into an X509Certificate array, for example two elements
                    // for a leaf plus its CA. System.arraycopy throws ArrayStoreException if any
                    // element is not an X509Certificate.
                    X509Certificate[] x509Chains = new X509Certificate[certChain.length];
                    System.arraycopy(certChain, 0, x509Chains, 0, x509Chains.length);
                    certs.put(CertConstant.KEY_TYPE_CHAIN, x509Chains);
                    return certs;
                } else {
                    // A key entry holding another kind of key, such as a secret key, ends the call
                    // with an error instead of moving on to the next alias.
                    LOG.error("splitKeyStore() failed, privateKey({}) is not PrivateKey instance, keyAlias: {}.",
                            privateKey.getClass().getSimpleName(), keyAlias);
                    throw new BusinessExceptionV2(ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR,
                            "pkcs12 convert to pem failed, privateKey is not PrivateKey instance.",
                            ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
                }
            }
        } catch (KeyStoreException | UnrecoverableKeyException | NoSuchAlgorithmException e) {
            // Keystore, key recovery and algorithm errors all share one error code.
            LOG.error("splitKeyStore() happened Exception:", e);
            throw new BusinessExceptionV2(ErrorCode.CERT_FORMAT_CONVERT_FAILED_INNERERROR,
                    "pkcs12 convert to pem failed, happened Exception.",
                    ReturnCode.FAILED_FOR_INNER_ERROR.getValue());
        }
        return certs;
    }
}
