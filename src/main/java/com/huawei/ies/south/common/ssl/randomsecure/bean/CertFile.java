/*
 * A Jackson-bound holder for one certificate or key file. It carries the base64 content, the
 * format and type selectors, the store and key passwords in plain and encrypted form, and the
 * tenant and status fields. Jackson reads the fields directly because field visibility is ANY, and
 * it writes them through the @JsonProperty setters; unknown JSON properties are ignored. The
 * certparser managers read these fields and write decrypted passwords back through setStorePass
 * and setKeyPass, so one instance is changed while it is re-encrypted.
 */
package com.huawei.ies.south.common.ssl.randomsecure.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok skips accessors that already exist, so the hand-written getters and setters below are the
 * ones in effect.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@Data
@EqualsAndHashCode
@ToString
/**
 * Cert file request class
 */
public class CertFile {
    /**
     * Unique Id for the certification
     */
    @Valid
    @JsonProperty("certId")
    private String certId = null;

    /**
     * Name of the certification.
     */
    @Valid
    @JsonProperty("certName")
    private String certName = null;

    /**
     * The cert type of certification.
     */
    @Valid
    @JsonProperty("certType")
    private String certType = null;

    /**
     * Picks the handler in CertFormatFactory: a value accepted by CertValidator.checkStoreType
     * goes to StoreMgr, which also uses it as the KeyStore type to load, and the PEM or DER
     * constants go to PemMgr.
     */
    @Valid
    @JsonProperty("fileFormat")
    private String fileFormat = null;

    /**
     * Password for a keystore-format file. StoreMgr replaces it with the decrypted
     * encryptedStorePass when that decrypts to a non-empty array; otherwise the value received is
     * used unchanged.
     */
    @Valid
    @JsonProperty("storePass")
    private char[] storePass = null;

    @Valid
    @JsonProperty("encryptedStorePass")
    private String encryptedStorePass = null;

    /**
     * PemMgr re-encrypts only when this equals KEY_TYPE_PRIVATE, ignoring case, and certType
     * equals CERTTYPE_KEY.
     */
    @Valid
    @JsonProperty("keyType")
    private String keyType = null;

    /**
     * Password for a PEM private key. PemMgr overwrites it with the decrypted encryptedKeyPass
     * when that field is non-blank and decrypts to a non-empty array.
     */
    @Valid
    @JsonProperty("keyPass")
    private char[] keyPass = null;

    @Valid
    @JsonProperty("encryptedKeyPass")
    private String encryptedKeyPass = null;

    /**
     * The base64 content of the certificate.
     */
    @Valid
    @JsonProperty("content")
    private String content = null;

    /**
     * Remark about the certification.
     */
    @Valid
    @JsonProperty("remark")
    private String remark = null;

    /**
     * Tenant id of the certification.
     */
    @Valid
    @JsonProperty("tenantId")
    private String tenantId = null;

    @Valid
    @JsonProperty("secureStatus")
    private String secureStatus = null;


    public String getCertId() {
        return certId;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertType() {
        return certType;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller alter this
     * object's password.
     */
    public char[] getStorePass() {
        return storePass;
    }

    public String getEncryptedStorePass() {
        return encryptedStorePass;
    }

    public String getKeyType() {
        return keyType;
    }

    public char[] getKeyPass() {
        return keyPass;
    }

    public String getEncryptedKeyPass() {
        return encryptedKeyPass;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSecureStatus() {
        return secureStatus;
    }

    @JsonProperty("certId")
    public void setCertId(String certId) {
        this.certId = certId;
    }

    @JsonProperty("certName")
    public void setCertName(String certName) {
        this.certName = certName;
    }

    @JsonProperty("certType")
    public void setCertType(String certType) {
        this.certType = certType;
    }

    @JsonProperty("fileFormat")
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    /**
     * Keeps a reference to the caller's array, so the caller and this object share the same
     * password characters.
     */
    @JsonProperty("storePass")
    public void setStorePass(char[] storePass) {
        this.storePass = storePass;
    }

    @JsonProperty("encryptedStorePass")
    public void setEncryptedStorePass(String encryptedStorePass) {
        this.encryptedStorePass = encryptedStorePass;
    }

    @JsonProperty("keyType")
    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    @JsonProperty("keyPass")
    public void setKeyPass(char[] keyPass) {
        this.keyPass = keyPass;
    }

    @JsonProperty("encryptedKeyPass")
    public void setEncryptedKeyPass(String encryptedKeyPass) {
        this.encryptedKeyPass = encryptedKeyPass;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("remark")
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @JsonProperty("tenantId")
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @JsonProperty("secureStatus")
    public void setSecureStatus(String secureStatus) {
        this.secureStatus = secureStatus;
    }
}
