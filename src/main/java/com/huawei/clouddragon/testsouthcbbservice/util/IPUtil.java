package com.huawei.clouddragon.testsouthcbbservice.util;

import com.google.common.net.InetAddresses;

/**
 * IP地址工具类
 *
 */
public final class IPUtil {

    private IPUtil() {
    }

    /**
     * 校验是否为IPv4或IPv6地址字面量，不做域名解析
     *
     * @param ip 待校验的地址
     * @return 是地址字面量返回true，null返回false
     */
    public static boolean checkIP(String ip) {
        return ip != null && InetAddresses.isInetAddress(ip);
    }
}
