/*
 * Reads PEM private keys and X.509 certificates from base64 or plain text, turning recognized
 * failures into BusinessExceptionV2 with an error code. getPrivateKeyFromBase64Key decodes base64
 * to UTF-8 text, optionally rejects keys that open without a password via checkIfEncrypted, and
 * then decrypts through getPrivateKey. checkIfEncrypted is itself a trial call of getPrivateKey
 * with an empty password and logging turned off. The static flag bIsCheckPrivate is shared by all
 * callers and gates that encryption check. The string overload of parseCert2X509Certificate
 * decodes base64 and delegates to the stream overload.
 */
package com.huawei.ies.south.common.ssl.randomsecure.util;

import static com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant.CHARSET_UTF8;

import com.huawei.cloudsop.snb.response.ReturnCode;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.constant.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书功能工具类.
 *
 */
public final class CertUtil {
    private static final Logger LOG = LoggerFactory.getLogger(CertUtil.class);

    /**
     * 是否对证书所使用的私钥进行加密校验.
     */
    private static boolean bIsCheckPrivate = true;

    /**
     * Decode base64 string to private key.
     *
     * @param keyStrBase64 base64 string
     * @param keyPass      key store pass
     * @return private
     */
    public static PrivateKey getPrivateKeyFromBase64Key(String keyStrBase64, char[] keyPass)
            throws BusinessExceptionV2 {
        try {
            // Input is base64 of the PEM text itself, the form
            // FormatConvertUtil.getPrivateKeyString produces; a base64 failure leaves decodeBase64
            // as CERT_FILE_INVALID.
            String keyStr = new String(decodeBase64(keyStrBase64), CHARSET_UTF8);
            // With the flag on, a key that getPrivateKey can open with an empty password is
            // refused as UNENCRYPTED_PRIVATE_KEY before keyPass is ever tried.
            if (bIsCheckPrivate) {
                boolean isKeyEncrypted = checkIfEncrypted(keyStr);
                if (!isKeyEncrypted) {
                    String errorMsg = "There is a security risk: unencrypted private key.";
                    LOG.error(errorMsg);
                    throw new BusinessExceptionV2(ErrorCode.UNENCRYPTED_PRIVATE_KEY, errorMsg,
                            ReturnCode.ERROR_PARAMETER.getValue());
                }
            }

            // Error logging stays on here, unlike the trial parse in checkIfEncrypted.
            return getPrivateKey(keyStr, keyPass, true);
        } catch (UnsupportedEncodingException e) {
            // Reached only if the JVM cannot decode UTF-8; the error is mapped to
            // PARSE_CERT_FAILED.
            String errorMsg = "getPrivateKeyFromBase64Key UnsupportedEncodingException";
            LOG.error(errorMsg);
            throw new BusinessExceptionV2(ErrorCode.PARSE_CERT_FAILED, errorMsg,
                    ReturnCode.ERROR_PARAMETER.getValue());
        }
    }

    /**
     * Get private key.
     *
     * @param keyStr keyStr
     * @param keyPass     store pass
     * @return private key
     */
    public static PrivateKey getPrivateKey(String keyStr, char[] keyPass, boolean printErrorLog)
            throws BusinessExceptionV2 {
        // Runs on every call; once BC is installed, addProvider returns -1 and leaves the provider
        // list unchanged.
        Security.addProvider(new BouncyCastleProvider());
        try {
            PEMParser pemParser = new PEMParser(new StringReader(keyStr));
            // Only the first PEM block is read. readObject returns null when the text holds none,
            // and that null falls to the unsupported branch.
            Object object = pemParser.readObject();
            PrivateKey privateKey;
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider("BC");
            // This is a traditional OpenSSL encrypted key. It is decrypted with keyPass, converted
            // to a key pair, and only the private half is kept.
            if (object instanceof PEMEncryptedKeyPair) {
                PEMEncryptedKeyPair ckp = (PEMEncryptedKeyPair) object;
                PEMDecryptorProvider decProv = new JcePEMDecryptorProviderBuilder().build(keyPass);
                KeyPair kp = converter.getKeyPair(ckp.decryptKeyPair(decProv));
                privateKey = kp.getPrivate();
            } else if (object instanceof PKCS8EncryptedPrivateKeyInfo) {
                // This is a PKCS#8 encrypted private key block. It is decrypted with keyPass
                // through a BC decryptor.
                PKCS8EncryptedPrivateKeyInfo pInfo = (PKCS8EncryptedPrivateKeyInfo) object;
                privateKey = new JcaPEMKeyConverter().setProvider("BC").getPrivateKey(pInfo.
                        decryptPrivateKeyInfo(new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider("BC").build(keyPass)));
            } else if (object instanceof PEMKeyPair) {
                // This is an unencrypted traditional key pair, so keyPass is ignored; this is what
                // lets checkIfEncrypted detect plaintext keys.
                PEMKeyPair ukp = (PEMKeyPair) object;
                KeyPair kp = converter.getKeyPair(ukp);
                privateKey = kp.getPrivate();
            } else {
                // Any other object, such as a bare certificate, fails with PARSE_CERT_FAILED. That
                // exception is not in the catch list, so it passes through unchanged.
                String errorMsg = "parse failed, not supported";
                LOG.error("parse failed, not supported {}", object != null ? object.getClass() : null);
                throw new BusinessExceptionV2(ErrorCode.PARSE_CERT_FAILED, errorMsg,
                        ReturnCode.ERROR_PARAMETER.getValue());
            }
            return privateKey;
        } catch (IOException | OperatorCreationException | PKCSException e) {
            String errorMsg = "IOException happens in getPrivateKey";
            // A wrong or empty password ends up here: a PEM decrypt failure is a PEMException,
            // which is an IOException subtype, and a PKCS#8 one is a PKCSException. Callers
            // probing with a dummy password pass false to keep the log quiet.
            if (printErrorLog) {
                LOG.error("getPrivateKey Exception. e:", e);
            }
            throw new BusinessExceptionV2(ErrorCode.PARSE_CERT_FAILED, errorMsg,
                    ReturnCode.ERROR_PARAMETER.getValue());
        }
    }

    /**
     * 解析受无效keyStore影响，不打印异常信息.
     * @param keyStr 私钥内容
     * @return 返回是否为加密私钥
     */
    public static boolean checkIfEncrypted(String keyStr) {
        // The trial parse returns false if it succeeds with an empty password, meaning the key is
        // not encrypted. Any BusinessExceptionV2 yields true, whether it comes from a failed
        // decrypt or from unparseable or unsupported input.
        try {
            // 使用一个无效的密码
            char[] keyPass = new char[0];
            PrivateKey privateKey = getPrivateKey(keyStr, keyPass, false);
            // 如果返回不为null，说明无密码私钥，返回false
            if (privateKey != null) {
                return false;
            }
            // 该分支应该无法执行到
            return true;
        } catch (BusinessExceptionV2 e) {
            // 加密私钥使用空密码解析将抛出该异常，故返回true
            return true;
        }
    }

    /**
     * Convert s to bytes with the charset.
     *
     * @param s       s
     * @param charset Charset, default charset if "" or null.
     * @return Convert s to bytes
     */
    public static byte[] getCertByte(String s, String charset) throws BusinessExceptionV2 {
        try {
            // A blank charset (null, empty or whitespace) selects the platform default. An unknown
            // charset name throws UnsupportedEncodingException, which is mapped below.
            return StringUtils.isBlank(charset) ? s.getBytes(Charset.defaultCharset()) : s.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            String errorMsg = "getBytes failed as UnsupportedEncodingException happens";
            LOG.error(errorMsg);
            throw new BusinessExceptionV2(ErrorCode.PARSE_CERT_FAILED, errorMsg,
                    ReturnCode.ERROR_PARAMETER.getValue());
        }
    }

    /**
     * Convert s to bytes with UTF-8.
     *
     * @param s s
     * @return Convert s to bytes with UTF-8
     */
    public static byte[] getCertByteUTF8(String s) throws BusinessExceptionV2 {
        return getCertByte(s, CHARSET_UTF8);
    }

    /**
     * Decode base64 encoded data.
     *
     * @param base64encodedData data
     * @return Decode base64 encoded data
     */
    public static byte[] decodeBase64(String base64encodedData) throws BusinessExceptionV2 {
        try {
            // Decoding uses commons-codec; only an IllegalArgumentException from the decoder is
            // translated, to CERT_FILE_INVALID.
            return Base64.decodeBase64(base64encodedData);
        } catch (IllegalArgumentException ex) {
            String errorMsg = "decode base64 file failed";
            LOG.warn(errorMsg);
            throw new BusinessExceptionV2(ErrorCode.CERT_FILE_INVALID, errorMsg,
                    ReturnCode.ERROR_PARAMETER.getValue());
        }
    }

    /**
     * Decode base64string and parse the cert.
     *
     * @param certContentBase64 cert file content (base64)
     * @return X509Certificate list
     */
    public static List<X509Certificate> parseCert2X509Certificate(String certContentBase64)
            throws BusinessExceptionV2 {
        try {
            // The decoded bytes are wrapped in a stream closed by try-with-resources, and the
            // stream overload does the parsing.
            try (InputStream byteArrayInputStream = new ByteArrayInputStream(decodeBase64(certContentBase64))) {
                return parseCert2X509Certificate(byteArrayInputStream);
            }
        } catch (IOException | BusinessExceptionV2 e) {
            // Stream errors and the CERT_FILE_INVALID from decodeBase64 are both rethrown as
            // PARSE_CERT_FAILED, so callers see a single code for either.
            String errorMsg = "parseCert2X509Certificate IOException happens";
            LOG.error(errorMsg, e);
            throw new BusinessExceptionV2(ErrorCode.PARSE_CERT_FAILED, errorMsg,
                    ReturnCode.ERROR_PARAMETER.getValue());
        }
    }

    /**
     * Parse cert to X509Certificate.
     *
     * @param inputStream inputStream
     * @return cert
     */
    public static List<X509Certificate> parseCert2X509Certificate(InputStream inputStream) {
        List<X509Certificate> certList = new ArrayList<>();

        try {
            // generateCertificates reads every certificate in the stream, so a chain file yields
            // one list entry per certificate.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> certCol = cf.generateCertificates(inputStream);
            for (Certificate value : certCol) {
                X509Certificate cert = null;
                if (value instanceof X509Certificate) {
                    cert = (X509Certificate) value;
                }
                // The first non-X.509 entry ends parsing; certificates already collected are
                // returned and later ones are dropped.
                if (cert == null) {
                    LOG.error("cert is not X509Certificate!");
                    return certList;
                }
                // The serial number is logged in hex at debug level only.
                LOG.debug(cert.getSerialNumber().toString(16));
                certList.add(cert);
            }
        } catch (CertificateException e) {
            // A CertificateException is logged, not thrown. The list is then returned as it
            // stands, which is empty when generateCertificates itself fails, so an empty list is
            // the only failure signal.
            LOG.error("parseCertContent CertificateException:", e);
        }
        return certList;
    }
}
