/*
 * Holds the constants shared by the certificate utilities: the string keys of the certificate info
 * maps, the int status codes that CertCheckUtil returns, date formats, the X.509 type name, risk
 * codes and the PEM framing lines.
 */
package com.huawei.cloudsop.snb.cert;

/**
 * 证书常量类
 * 
 */
public class CertConstant
{
    ///////////////////////
    ////// 证书数据库中存储信息顺序定义 ///////
    ///////////////////////
    public static final String CERT_OWNER = "0";
    
    /**
     * The keys are digit strings naming fields in the info maps built by CertContentUtil; CRL info
     * never fills CERT_ISSUER.
     */
    public static final String CERT_ISSUER = "1";
    
    public static final String CERT_DATE_START = "2";
    
    public static final String CERT_DATE_END = "3";
    
    /**
     * For a certificate this slot holds its decimal serial number; for a CRL it holds the
     * thisUpdate time in epoch milliseconds.
     */
    public static final String CERT_SERIAL_NUMBER = "4";
    
    ///////////////////////
    //////// 证书状态定义 //////////
    ///////////////////////
    //证书文件已失效
    public static final int CERT_FILE_EXPIRED = 6;
    
    //还未生效
    public static final int FILE_NOT_YET_VALID = 7;
    
    //证书文件非法
    public static final int CERT_FILE_INVALID = 8;
    
    // 证书更新时使用的时间格式
    public static final String CERT_UPDATE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    
    // 证书有效期使用的时间格式
    public static final String CERT_VALID_DATE_FORMAT = "yyyy-MM-dd";
    
    //证书的类型
    public static final String CERT_TYPE_509 = "X.509";
    
    public static final String DRIVER_CERT_SERVICEID = "2b5ea0a5-7ed3-4f28-8b90-dbbd99725206";
    
    // 证书检测结果，不存在风险
    public static final int CERTIFICATE_NO_RISK = 0x8000;

    // 证书检测结果，签名哈希强度不足
    public static final int CERTIFICATE_RISK_HASH_NOT_ENOUGH = 0x8001;

    // 证书检测结果，密钥长度不足
    public static final int CERTIFICATE_RISK_KEY_LEN_NOT_ENOUGH = 0x8002;
    
    /**
     * Together with END_CERTIFICATE, this frames each Base64 certificate that
     * CertContentUtil.parseCertContent builds.
     */
    public static final String BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----";
    
    public static final String END_CERTIFICATE = "-----END CERTIFICATE-----";
    
    /**
     * This is the name of a system property, not a separator; callers pass it to
     * System.getProperty to get the platform line break.
     */
    public static final String LINE_SEPARATOR = "line.separator";
}
