package com.huawei.ies.south.common.ssl.randomsecure.constant;

/**
 * 证书相关常量.
 *
 */
public class CertConstant {

    /**
     * UTF-8编码.
     */
    public static final String CHARSET_UTF8 = "UTF-8";

    /**
     * keystore类型正则匹配，不包括PEM/DER.
     */
    public static final String STORETYPE = "^(JKS|PKCS12)";

    /**
     * These are single format names. STORETYPE matches only JKS and PKCS12, not these.
     */
    public static final String PEMTYPE = "PEM";
    public static final String DERTYPE = "DER";
    /**
     * 私钥类型.
     */
    public static final String CERTTYPE_KEY = "KEY";

    /**
     * The key type of a private key. Also the map keys under which splitKeyStore returns the
     * private key and its certificate chain.
     */
    public static final String KEY_TYPE_PRIVATE = "private";
    public static final String KEY_TYPE_CHAIN = "chain";
}
