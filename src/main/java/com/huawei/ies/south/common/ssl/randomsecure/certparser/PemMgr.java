/*
 * Re-encrypts a private key given as base64 content under a new password and returns the result as
 * a string. Work is done only when certType is CERTTYPE_KEY and keyType is KEY_TYPE_PRIVATE; any
 * other combination returns an empty Optional. It first decrypts encryptedKeyPass into the
 * CertFile, so the caller's object is modified. It then parses the key with that password, detects
 * the pem type from the decoded bytes, and writes the key out again with FormatConvertUtil under
 * the new password.
 */
package com.huawei.ies.south.common.ssl.randomsecure.certparser;

import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.bean.CertFile;
import com.huawei.ies.south.common.ssl.randomsecure.certparser.inf.ICertFormat;
import com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant;
import com.huawei.ies.south.common.ssl.randomsecure.util.CertUtil;
import com.huawei.ies.south.common.ssl.randomsecure.util.FormatConvertUtil;
import com.huawei.ies.south.common.ssl.randomsecure.util.PemGeneratorFactory;

import java.security.PrivateKey;
import java.util.Optional;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PemMgr implements ICertFormat {
    private static final Logger LOG = LoggerFactory.getLogger(PemMgr.class);
    /**
     * A single instance is created when the class loads and is shared by every caller of
     * getInstance; it holds no state between calls.
     */
    private static PemMgr instance = new PemMgr();

    public static PemMgr getInstance() {
        return instance;
    }

    /**
     * 重新加密证书文件，仅私钥KEY文件存在加密
     *
     * @param certFile certFile
     * @param newPass newPass
     * @return 新证书文件的内容
     */
    @Override
    public Optional<String> reEncryptKeyFile(CertFile certFile, char[] newPass) throws BusinessExceptionV2 {
        Optional<String> result = Optional.empty();
        if (CertConstant.CERTTYPE_KEY.equalsIgnoreCase(certFile.getCertType())
                && CertConstant.KEY_TYPE_PRIVATE.equalsIgnoreCase(certFile.getKeyType())) {
            PrivateKey privateKey = getPrivateKey(certFile);
            // 重新加密
            String pemType = PemGeneratorFactory.getPemType(Base64.decodeBase64(certFile.getContent()));
            result = Optional.of(FormatConvertUtil.getPrivateKeyString(privateKey, newPass, pemType));
        }
        return result;
    }


    private void updateKeyPass(CertFile certFile) {
        if (StringUtils.isNotBlank(certFile.getEncryptedKeyPass())) {
            char[] keyPass = EncryptUtil.decrypt(certFile.getEncryptedKeyPass().toCharArray());
            // A null or empty decryption result leaves any keyPass already on the CertFile in
            // place.
            if (keyPass != null && keyPass.length != 0) {
                certFile.setKeyPass(keyPass);
            }
        }
    }

    private PrivateKey getPrivateKey(CertFile certFile) throws BusinessExceptionV2 {
        // 获取密码
        this.updateKeyPass(certFile);
        return CertUtil.getPrivateKeyFromBase64Key(certFile.getContent(), certFile.getKeyPass());
    }

}
