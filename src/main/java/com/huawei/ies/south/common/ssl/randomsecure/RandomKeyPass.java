/*
 * Replaces the passwords of private-key certificates with freshly generated random ones. init
 * keeps the entries isKeyCert accepts and looks up a format handler for each. It then calls
 * updateCertContentAndPass, which re-encrypts the key content under a new 16-character password,
 * zeroes the old passwords and encrypts the new one. The new content and encrypted password are
 * written back onto the CertFile, and the per-entry results are combined into one success flag.
 */
package com.huawei.ies.south.common.ssl.randomsecure;

import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;
import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.bean.CertFile;
import com.huawei.ies.south.common.ssl.randomsecure.certparser.CertFormatFactory;
import com.huawei.ies.south.common.ssl.randomsecure.certparser.inf.ICertFormat;
import com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant;
import com.huawei.ies.south.common.ssl.randomsecure.util.SecurePassCreator;
import com.huawei.ies.south.common.ssl.randomsecure.validator.CertValidator;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 证书随机化密码工具类
 */

public class RandomKeyPass {

    private static final Logger LOG = LoggerFactory.getLogger(RandomKeyPass.class);
    
    public static final int PASS_LENGTH = 16;

    private final List<CertFile> certs;

    public RandomKeyPass(List<CertFile> certs) {
        this.certs = certs;
    }

    public boolean init() {
        LOG.warn("init randomSecure begin.");
        // An AtomicBoolean lets the lambda update the flag, because a captured local must be
        // effectively final.
        AtomicBoolean success = new AtomicBoolean(true);
        // 循环进行密码随机化
        try {
            certs.stream().filter(this::isKeyCert).forEach(cert -> {
                ICertFormat iCertFormat = CertFormatFactory.getCertFormatMgrWithoutEx(cert.getFileFormat());
                // Entries whose format has no handler are skipped and do not count as failures.
                if (iCertFormat != null) {
                    boolean result = updateCertContentAndPass(cert, iCertFormat);
                    LOG.warn("updateCertContentAndPass result:{}, keyType:{}, certName:{}",
                            result,
                            cert.getKeyType(), cert.getCertName());
                    // Once any certificate fails, the flag stays false, but later certificates are
                    // still processed.
                    success.set(success.get() && result);
                }
            });
            LOG.warn("random secure end.");
            return success.get();
        } catch (Exception ex) {
            LOG.error("init unknown Exception ex: ", ex);
            return false;
        } catch (Throwable ex) {
            LOG.error("init unknown Throwable ex: ", ex);
            return false;
        }

    }

    /**
     * 判断是否是密钥文件
     * @param certFile 证书对象
     * @return 如果是密钥文件，则返回TRUE，否则返回FALSE
     */
    boolean isKeyCert(CertFile certFile) {
        // An entry qualifies only when its cert type matches CERTTYPE_KEY, ignoring case. It must
        // then also have a format that passes checkStoreType, or a key type equal to
        // KEY_TYPE_PRIVATE.
        if (CertConstant.CERTTYPE_KEY.equalsIgnoreCase(certFile.getCertType())) {
            return CertValidator.checkStoreType(certFile.getFileFormat())
                    || certFile.getKeyType() != null && CertConstant.KEY_TYPE_PRIVATE
                            .equalsIgnoreCase(certFile.getKeyType());
        }
        return false;
    }

    /**
     *  
     *    私钥证书加密存储 
     *  
     */
    private boolean updateCertContentAndPass(CertFile certFile, ICertFormat certFormatMgr) {
        char[] newCharPass = new SecurePassCreator().getSecurePass(PASS_LENGTH);
        try {
            Optional<String> contentOptional = certFormatMgr.reEncryptKeyFile(certFile, newCharPass);
            // After re-encryption, the old passwords are overwritten with '0' in place on the
            // arrays the getters return.
            if (ArrayUtils.isNotEmpty(certFile.getStorePass())) {
                Arrays.fill(certFile.getStorePass(), '0');
            }
            if (ArrayUtils.isNotEmpty(certFile.getKeyPass())) {
                Arrays.fill(certFile.getKeyPass(), '0');
            }
            String encryptedPasswd = String.valueOf(EncryptUtil.encrypt(newCharPass));
            Arrays.fill(newCharPass, '0');
            // A blank encryption result fails the update and leaves the CertFile content and
            // encrypted passwords unchanged.
            if (StringUtils.isBlank(encryptedPasswd)) {
                return false;
            }
            // If the handler returned no content, nothing is written back, yet the method still
            // reports success.
            contentOptional.ifPresent(content -> updateCertFile(certFile, content, encryptedPasswd));
            return true;
        } catch (BusinessExceptionV2 ex) {
            LOG.error("updateCertContentAndPass() ex: {}", ex.getMessage());
            return false;
        }
    }

    /**
     *  
     *    更新证书内容和证书密码 
     *  
     */
    private void updateCertFile(CertFile cert, String content, String encryptedPasswd) {
        cert.setContent(content);
        // The same encrypted password is stored as both the key password and the store password.
        cert.setEncryptedKeyPass(encryptedPasswd);
        cert.setEncryptedStorePass(encryptedPasswd);
    }

}
