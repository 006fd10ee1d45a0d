/*
 * Turns a host/service URL into a string usable as one folder name. Plain URLs just have each '/'
 * replaced by '-'. URLs that also hold '-', or both '[' and ']', become a lowercase hex dump of
 * their UTF-8 bytes ending in the 0XHEXSTR marker.
 */
package com.huawei.cloudsop.snb.southcbb.util.fsp;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.LogFilter;

import java.io.UnsupportedEncodingException;

/**
 * 将URL转换成文件夹名
 * 
 */
public final class FspUrlUtil {
    
    private static final SouthLog LOG = SouthLogFactory.getLogger(FspUrlUtil.class);
    
    /**
     * 对URl进行转码将转码之后的URl作为文件夹名<br/>
     * url中包含-和/或包含[]和/时，按UTF-8字节转为十六进制并加上0XHEXSTR
     * <p>
     * 否则用-替换/
     * 
     * @param url
     *            host/serviceURl
     * @return 转码后的文件夹名，url为null时返回null
     */
    public static String getEncodeUrl(String url) {
        StringBuilder reStr = new StringBuilder();
        if (null == url) {
            LOG.error("getEncodeUrl failed ,url is null ");
            return null;
        }
        // Plain replacement would be ambiguous once '-' is present: "a-b/c" and "a/b-c" would both
        // give "a-b-c", so such URLs take the hex route instead.
        if (urlCheck(url)) {
            byte[] bytes;
            try {
                bytes = url.getBytes("UTF-8");
                for (byte b : bytes) {
                    // %02x prints each byte as two digits, non-ASCII bytes included; "a-/" gives
                    // 612d2f0XHEXSTR.
                    reStr.append(String.format("%02x", b));
                }
                reStr.append("0XHEXSTR");
            } catch (UnsupportedEncodingException e) {
                // The exception comes from getBytes before anything is appended, so the method
                // then returns an empty string.
                LOG.error("encode url to UTF-8 failed ,url: {}", LogFilter.escapeCodeString(url));
            }
        } else {
            reStr.append(url.replace('/', '-'));
        }
        return reStr.toString();
    }
    
    /**
     * 检验URl中是否含有/和- 或[]和/
     * 
     * @param url host/serviceUrl
     * @return 是否需要十六进制转码
     */
    private static boolean urlCheck(String url) {
        return ((url.indexOf("-") != -1) && (url.indexOf("/") != -1))
            || ((url.indexOf("[") != -1) && (url.indexOf("]") != -1) && (url.indexOf("/") != -1));
    }
}
