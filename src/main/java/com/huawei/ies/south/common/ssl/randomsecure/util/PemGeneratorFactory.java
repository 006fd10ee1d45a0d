package com.huawei.ies.south.common.ssl.randomsecure.util;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Security;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMEncryptor;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaMiscPEMGenerator;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.io.pem.PemGenerationException;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemObjectGenerator;
import org.bouncycastle.util.io.pem.PemReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pem生成器工厂
 *
 */
public final class PemGeneratorFactory {
    /**
     * PEM type of PKCS#8 encrypted keys. It is also the fallback when the type cannot be read.
     */
    private static final String PKCS8_TYPE = "ENCRYPTED PRIVATE KEY";

    private static final Logger LOG = LoggerFactory.getLogger(PemGeneratorFactory.class);

    private PemGeneratorFactory() {
        // do nothing
    }

    /**
     * 获取Pem类型
     *
     * @param contents Pem类容
     * @return Pem类型
     */
    public static String getPemType(byte[] contents) {
        // Only the first PEM object is inspected. Content with no PEM block, or with a read error,
        // falls back to the PKCS#8 type.
        try (StringReader stringreader = new StringReader(new String(contents, StandardCharsets.UTF_8));
                PemReader pem = new PemReader(stringreader)) {
            PemObject pemObject = pem.readPemObject();
            if (pemObject == null) {
                LOG.warn("getPemType() privateKey get type failed, use default");
                return PKCS8_TYPE;
            }
            return pemObject.getType();
        } catch (IOException exception) {
            LOG.warn("getPemType() privateKey get type failed, use default");
            return PKCS8_TYPE;
        }
    }

    /**
     * 根据密钥生成不同格式Pem加密类
     *
     * @param privateKey 私钥
     * @param password pem保护密码
     * @param type pem类型
     * @return PemGenerator pem类
     * @throws IOException IO Exception
     * @throws OperatorCreationException operator exception
     */
    public static PemObjectGenerator getPemGenerator(PrivateKey privateKey, char[] password, String type,
            String encryptAlg) throws IOException, OperatorCreationException {
        // Security.addProvider returns -1 without re-adding when the provider is already
        // installed, so repeated calls are harmless.
        Security.addProvider(new BouncyCastleProvider());
        // Any type other than the PKCS#8 one, for example "RSA PRIVATE KEY", is written in the
        // OpenSSL traditional encrypted format.
        if (type == null || PKCS8_TYPE.equalsIgnoreCase(type)) {
            return createPKCS8PemGenerator(encryptAlg, password, privateKey);
        } else {
            return createPKCS1PemGenerator(encryptAlg, password, privateKey);
        }
    }

    private static JcaMiscPEMGenerator createPKCS1PemGenerator(String encryptAlg, char[] password,
            PrivateKey privateKey) throws IOException {
        // This path expects hyphenated names such as "AES-128-CBC", while getAlgIdentifier matches
        // underscored names.
        if (StringUtils.isBlank(encryptAlg)) {
            encryptAlg = "AES-128-CBC";
        }
        PEMEncryptor encryptor = new JcePEMEncryptorBuilder(encryptAlg).build(password);
        return new JcaMiscPEMGenerator(privateKey, encryptor);
    }

    private static JcaPKCS8Generator createPKCS8PemGenerator(String encryptAlg, char[] password, PrivateKey privateKey)
            throws OperatorCreationException, PemGenerationException {
        ASN1ObjectIdentifier algIdentifier = getAlgIdentifier(encryptAlg);
        JceOpenSSLPKCS8EncryptorBuilder encryptorBuilder = new JceOpenSSLPKCS8EncryptorBuilder(algIdentifier);
        encryptorBuilder.setProvider(BouncyCastleProvider.PROVIDER_NAME);
        encryptorBuilder.setPasssword(password);
        // Fixed PBKDF2 iteration count for PKCS#8 output, independent of ITERATION_COUNT in
        // PKCS12StoreUtil.
        encryptorBuilder.setIterationCount(4096);
        return new JcaPKCS8Generator(privateKey, encryptorBuilder.build());
    }

    /**
     * A null name gives AES-128. Any unrecognised non-null name, including a hyphenated one, gives
     * AES-256.
     */
    private static ASN1ObjectIdentifier getAlgIdentifier(String encryptAlg) {
        ASN1ObjectIdentifier algIdentifier;
        if (encryptAlg != null) {
            switch (encryptAlg) {
                case "AES_128_CBC":
                    algIdentifier = PKCS8Generator.AES_128_CBC;
                    break;
                case "AES_192_CBC":
                    algIdentifier = PKCS8Generator.AES_192_CBC;
                    break;
                case "AES_256_CBC":
                default:
                    algIdentifier = PKCS8Generator.AES_256_CBC;
                    break;
            }
        } else {
            algIdentifier = PKCS8Generator.AES_128_CBC;
        }
        return algIdentifier;
    }
}
