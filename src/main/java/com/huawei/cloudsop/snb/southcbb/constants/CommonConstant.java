/*
 * Holds shared constants for REST calls: header name/value pairs, status words, call-chain result
 * codes, URL-building pieces and cache store keys. All are public static final, so callers read
 * them directly.
 */
package com.huawei.cloudsop.snb.southcbb.constants;

public class CommonConstant {
    public static final String COLON = ":";
    public static final String URL_SEP = "/";
    /**
     * Matches one brace-wrapped path parameter that contains no slash. In "/devices/{id}/ports" it
     * matches "{id}" and never spans two segments.
     */
    public static final String URL_PARAM_REGX = "\\{[^/]+\\}";

    public static final String STATUS_NORMAL = "normal";

    public static final String STATUS_ABNORMAL = "abnormal";

    /**
     * Evaluates to 10000; CONN_STATUS_REPORTING_SPACE below is 30000, three times as long.
     */
    public static final int PLUGIN_STATUS_REPORTING_SPACE = 1000 * 10;

    public static final int CONN_STATUS_REPORTING_SPACE = 1000 * 30;
    public static final String HEADERMAP_TYPE = "Content-Type";
    public static final String HEADERMAP_VALUE = "application/json;charset=UTF-8";
    public static final String HEADERMAP_ACCEPT = "Accept";
    public static final String HEADERMAP_ACCEPT_VALUE = "application/json";

    public static final String SYNC = "SYNC";
    public static final String ASYNC = "ASYNC";

    public static final String AUTH_TOKEN = "X-Auth-Token";

    /**
     * Upper-case counterparts of STATUS_NORMAL and STATUS_ABNORMAL. String.equals is
     * case-sensitive, so the two sets never match each other.
     */
    public static final String NORMAL = "NORMAL";
    public static final String ABNORMAL = "ABNORMAL";
    public static final String UNKNOWN = "UNKNOWN";

    public static final String UTF8 = "UTF-8";

    public static final String CALL_CHANIN_EXCEPTION = "32001";
    
    public static final String CALL_CHANIN_FAILED = "1";
    public static final String LVS_MODE_NAT_UDP = "NAT_UDP";
    public static final String LVS_MODE_NAT_TCP = "NAT_TCP";

    public static final String URL_FORMAT = "%s://%s:%d%s";
    public static final String TRANS_PROTOCOL = "https";
    
    public static final String HOST_NAME = "hostName";
    public static final String PORT = "port";
    public static final String STORE_DOMAIN_NAME = "tokenSet";
    public static final String CACHE_DB_NAME = "restconnectorservicerdb";
    public static final String TOKEN_KEY = "token";
    public static final String META_MODEL_ID = "metaModelId";
    public static final String TOKEN_TYPE = "token";
    public static final String DISGEST_TYPE = "disgest";
    
    public static final String RETURN_SUCCESS = "00000000";
    public static final String RETURN_FAILURE = "00000001";
    
    public static final String TYPE_ID = "533333b5-d204-4558-9a08-659c17cc07ee";
    public static final String REST_PROTOCOL = "REST";
    public static final String HTTPS_PROTOCOL = "HTTPS";
    
}
