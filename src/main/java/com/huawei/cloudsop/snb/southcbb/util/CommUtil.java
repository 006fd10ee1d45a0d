/*
 * Static helpers: loading a SystemConfig from a path into a map or a single value, lenient int
 * parsing, and JSON status bodies built from RestResponseResult. There are also emptiness checks,
 * char/byte array conversion and overwriting, OID matching and SNMPv3 parameter checks. The config
 * loaders build a fresh SystemConfig on each call, so nothing is cached.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;
import com.huawei.cloudsop.snb.response.RestResponseResult;
import com.huawei.ies.south.common.exception.SouthCBBException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CommUtil
{
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(CommUtil.class);
    
    private static final int INT_NULL = -1;
    
    private CommUtil() {}
    
    public static List<Map<String, String>> getConfigMapList(String path)
    {
        // Wraps the single map in a fixed-size one-element list; a failed load gives a list
        // holding one empty map, not an empty list.
        return Arrays.asList(getConfigMapInfo(path));
    }
    
    public static Map<String, String> getConfigMapInfo(String path)
    {
        SystemConfig systemConfig = new SystemConfig();
        try
        {
            systemConfig.init(path);
        }
        catch (SouthCBBException e)
        {
            LOGGER.error("getConfigMapInfo - errror : NetConfException.");
            // A load failure returns a new empty map rather than null, so callers cannot tell it
            // apart from an empty configuration.
            return new HashMap<>();
        }
        return systemConfig.getResourceMap();
    }
    
    public static int stringToInt(String intstr)
    {
        if ((null == intstr) || (intstr.isEmpty())) {
            // -1 doubles as the failure value. null, "" and text that parseInt rejects, such as
            // "abc" or " 5" with its leading space, all give -1, the same as a literal "-1".
            return INT_NULL;
        }
        try
        {
            return Integer.parseInt(intstr);
        }
        catch (NumberFormatException e)
        {
            LOGGER.error("stringToInt - errror : NumberFormatException.");
        }
        return INT_NULL;
    }
    
    public static String createStatusResponse(int httpStatus, String reason)
    {
        RestResponseResult responseResult = new RestResponseResult();
        responseResult.setResponseCode(httpStatus);
        responseResult.setResponse(reason);
        
        return JsonUtil.parse2JsonStr(responseResult);
    }
    
    public static String createStatusResponse(int httpStatus, String retCode, String reason)
    {
        RestResponseResult responseResult = new RestResponseResult();
        responseResult.setResponseCode(httpStatus);
        responseResult.setRetCode(retCode);
        responseResult.setResponse(reason);
        
        return JsonUtil.parse2JsonStr(responseResult);
    }
    
    public static boolean isEmptyStr(String str)
    {
        // Blank strings count as empty here, unlike in stringIfEmpty: "  " is empty here but not
        // there.
        if ((str == null) || (str.trim().equals(""))) {
            return true;
        }
        return false;
    }
    
    public static String getSnmpConfig(String path, String key)
    {
        SystemConfig systemConfig = new SystemConfig();
        try
        {
            systemConfig.init(path);
        }
        catch (SouthCBBException e)
        {
            LOGGER.error("getSnmpConfig - errror : NetConfException.");
            
            // A load failure gives null, which differs from the "" passed to systemConfig.get as
            // its second argument.
            return null;
        }
        return systemConfig.get(key, "");
    }
    
    public static boolean listIfEmpty(List list)
    {
        return (list == null) || (list.isEmpty());
    }
    
    public static boolean mapIfEmpty(Map map)
    {
        return (map == null) || (map.isEmpty());
    }
    
    public static boolean stringIfEmpty(String str)
    {
        return (str == null) || (str.equals(""));
    }
    
    public static boolean isEmptyArr(char[] arr)
    {
        if ((null == arr) || (0 == arr.length)) {
            return true;
        }
        return false;
    }
    
    /**
     * Both arrays must be non-null; the length check runs first, so arrays of different length
     * never reach the loop.
     */
    public static boolean isEqualChars(char[] srcChars, char[] destChars)
    {
        if (srcChars.length != destChars.length) {
            return false;
        }
        for (int i = 0; i < srcChars.length; i++) {
            if (srcChars[i] != destChars[i]) {
                return false;
            }
        }
        return true;
    }
    
    public static byte[] char2Byte(char[] arr)
    {
        byte[] byteData = new byte[arr.length];
        for (int i = 0; i < arr.length; i++) {
            // The cast keeps only the low 8 bits of each char, so 'A' (65) stays 65 but a char
            // above 255, such as 0x0141, becomes 0x41.
            byteData[i] = ((byte)arr[i]);
        }
        return byteData;
    }
    
    public static char[] byte2Char(byte[] bytes)
    {
        char[] arr = new char[bytes.length];
        for (int index = 0; index < bytes.length; index++) {
            // Bytes are signed, so the cast sign-extends: byte -23 (0xE9) becomes char 0xFFE9, not
            // 0x00E9.
            arr[index] = ((char)bytes[index]);
        }
        return arr;
    }
    
    public static void cleanCharArray(char[]... charList)
    {
        for (char[] chars : charList) {
            if (null != chars)
            {
                for (int i = 0; i < chars.length; i++) {
                    // Overwrites in place with '*', so the caller's arrays keep their length but
                    // lose their contents.
                    chars[i] = '*';
                }
                chars = null;
            }
        }
    }
    
    public static void cleanByteArray(byte[]... byteList)
    {
        for (byte[] bytes : byteList) {
            if (null != bytes)
            {
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = 42;
                }
                bytes = null;
            }
        }
    }
    
    public static boolean checkOid(Set<String> keys, String responseResult)
    {
        for (String key : keys)
        {
            key = key.replaceFirst("^[.]+", "");
            if (responseResult.contains(key)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean checkSnmpV3Param(String v3user, int level, char[] authPassword, char[] privPassword)
    {
        if (isEmptyStr(v3user)) {
            return false;
        }
        // Levels 0 to 3 are accepted. Levels 0 and 1 need no password, level 2 needs a non-empty
        // auth password and level 3 needs both; level 3 with an empty privPassword fails.
        if ((level < 0) || (level > 3)) {
            return false;
        }
        if (level == 1) {
            return true;
        }
        if ((level >= 2) && (isEmptyArr(authPassword))) {
            return false;
        }
        if ((level >= 3) && (isEmptyArr(privPassword))) {
            return false;
        }
        return true;
    }
}
