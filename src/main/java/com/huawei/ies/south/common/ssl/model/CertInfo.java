/*
 * Plain bean of four strings describing one certificate entry: ID, type, content and store
 * password.
 */
package com.huawei.ies.south.common.ssl.model;

/**
 *  证书信息对象：证书类型为KEY、TRUST或CRL，内容为Base64编码，storePass为本地密钥加密的密码
 */

public class CertInfo {
    private String certId;
    private String certType;
    /**
     * Base64 text per the class comment, so it must be decoded before it is loaded as key, trust
     * or CRL data.
     */
    private String content;
    private String storePass;
    
    public String getCertId() {
        return certId;
    }
    
    public void setCertId(String certId) {
        this.certId = certId;
    }
    
    public String getCertType() {
        return certType;
    }
    
    public void setCertType(String certType) {
        this.certType = certType;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public String getStorePass() {
        return storePass;
    }
    
    public void setStorePass(String storePass) {
        this.storePass = storePass;
    }
}
