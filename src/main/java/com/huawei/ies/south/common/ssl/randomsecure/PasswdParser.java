/*
 * Contract for reading a certificate file's stored password and writing an encrypted replacement
 * back.
 */
package com.huawei.ies.south.common.ssl.randomsecure;

public interface PasswdParser {

    /**
     * 从解析出的密码对象里面，返回文件中的证书密码
     */
    public String getEncryptedPasswd();

    /**
     * 经过加密后的密码字符串更新到证书文件中
     * @param passwd
     */
    public void updatePasswd(String passwd);

}
