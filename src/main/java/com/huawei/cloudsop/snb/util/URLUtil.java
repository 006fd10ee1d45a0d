package com.huawei.cloudsop.snb.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL 工具类
 * 
 */
public class URLUtil {
    
    /*
     * 获取host、port、url的正则表达式，支持IPv4和IPv6
     */
    public static final String IP_PORT_URL_REGEX =
        "//(?:\\[(.{3,50})\\]|(.{7,15})):([\\d]{4,5})(/.*)";
    
    public static final Pattern IP_PORT_URL_REGEX_PATTERN = Pattern.compile(IP_PORT_URL_REGEX);
    
    /**
     * 从完整的URL中解析出ip、port和url，解析失败(无法匹配URL和&lt;ip&gt;:&lt;port&gt;模式)返回null，
     * fullUrl为null时返回空Map
     * 
     * @param fullUrl
     *            URL
     * @return Map 有ip、port和url三个键的Map
     * 
     *             例如："https://10.10.20.30:18081/vstm" 返回的Map的内容为："ip","10.10.20.30", "port","18081", "url","/vstm"
     */
    public static Map<String, String> parseFromFullUrl(String fullUrl) {
        if (fullUrl == null) {
            return new HashMap<String, String>();
        }
        
        Map<String, String> resultMap = new HashMap<String, String>();
        Matcher matcher = IP_PORT_URL_REGEX_PATTERN.matcher(fullUrl);
        if (matcher.find()) {
            // A match sets only one host group: group 1 for [::1]-style hosts, with the brackets
            // dropped, and group 2 otherwise.
            resultMap.put("ip", (matcher.group(1) != null) ? matcher.group(1) : matcher.group(2));
            resultMap.put("port", matcher.group(3));
            resultMap.put("url", matcher.group(4));
        }
        else {
            resultMap = null;
        }
        return resultMap;
    }
    
}
