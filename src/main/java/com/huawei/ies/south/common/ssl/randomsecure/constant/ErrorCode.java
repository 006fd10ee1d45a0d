package com.huawei.ies.south.common.ssl.randomsecure.constant;

/**
 * 错误码定义.
 *
 */
public class ErrorCode {
    /**
     * 证书解析错误.
     */
    public static final String PARSE_CERT_FAILED = "SnbCertMgmtService.CertMgmt.ParseCertFailed";

    /**
     * 证书文件无效.
     */
    public static final String CERT_FILE_INVALID = "SnbCertMgmtService.CertMgmt.CertFileIsInvalid";

    /**
     * 未加密私钥.
     */
    public static final String UNENCRYPTED_PRIVATE_KEY = "SnbCertMgmtService.CertMgmt.UnencryptedPrivateKey";

    /**
     * 内部错误.
     */
    public static final String CERT_FORMAT_CONVERT_FAILED_INNERERROR =
            "SnbCertMgmtService.CertApply.CertFormatConvertFailed.InnerError";
}
