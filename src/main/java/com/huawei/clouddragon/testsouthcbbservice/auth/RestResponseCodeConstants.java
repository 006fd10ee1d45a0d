package com.huawei.clouddragon.testsouthcbbservice.auth;

/**
 * rest返回常量值
 * 
 */
public class RestResponseCodeConstants {

    /**
     * 成功码，表示rest请求服务成功
     */
    public static final String SUCCESS_CODE = "00000000";

    /**
     * 错误码，表示没有权限
     */
    public static final String  NO_AUTH = "00101001";

}
