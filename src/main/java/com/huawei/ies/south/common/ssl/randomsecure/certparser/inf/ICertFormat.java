/*
 * Gives a certificate file a fresh random password. The default updateCertFilePass makes a
 * 16-character password, hands it to the format-specific reEncryptKeyFile, and updates the
 * CertFile only when new content comes back. SECURE_RANDOM is the status written to mark a file
 * that has been re-encrypted this way.
 */
package com.huawei.ies.south.common.ssl.randomsecure.certparser.inf;

import com.huawei.ies.south.common.exception.BusinessExceptionV2;
import com.huawei.ies.south.common.ssl.randomsecure.bean.CertFile;
import com.huawei.ies.south.common.ssl.randomsecure.util.SecurePassCreator;

import java.util.Optional;

/**
 * 证书格式信息提取接口.<br>
 * 针对不同的格式创建不同的解析类，来解析证书.<br>
 *
 */
public interface ICertFormat {
    /**
     * 确保文件随机化的常量.
     */
    String SECURE_RANDOM = "random_pass";
    /**
     * 随机密码长度.
     */
    int PASS_LENGTH = 16;

    /**
     * 实现文件密码的更新，该操作将完成对证书文件的密码随机化.<br>
     * @param cert 待更新密码的证书
     * @throws BusinessExceptionV2 随机化过程错误
     */
    default void updateCertFilePass(CertFile cert) throws BusinessExceptionV2 {
        char[] securePass = new SecurePassCreator().getSecurePass(PASS_LENGTH);
        Optional<String> content = reEncryptKeyFile(cert, securePass);
        // An empty Optional leaves the certificate untouched. Otherwise the same char array is
        // passed as both key password and store password.
        content.ifPresent(c -> {
            cert.setContent(c);
            cert.setKeyPass(securePass);
            cert.setStorePass(securePass);
            cert.setSecureStatus(SECURE_RANDOM);
        });
    }

    /**
     * 对私钥文件重新加密.
     * @param certFile 证书
     * @param securePass 密码
     * @return 更新后的文件信息
     * @throws BusinessExceptionV2 过程错误
     */
    Optional<String> reEncryptKeyFile(CertFile certFile, char[] securePass) throws BusinessExceptionV2;
}
