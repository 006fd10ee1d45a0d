/*
 * Static string checks: whether a file name avoids a set of forbidden characters, and whether a
 * value equals one of a list of allowed strings, with or without ignoring case.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

/**
 * 校验工具类<br>
 * 
 */
public class VerifyUtil
{
    /**
     * LOGGER
     */
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(VerifyUtil.class);

    /**
     * 校验文件名<br>
     *
     * @param fileName 文件名
     * @param charSet 文件名中判定的特殊字符
     * @return boolean true为文件名合法
     */
    public static boolean verifyFileName(final String fileName, final String charSet)
    {
        LOGGER.info("enter verifyFileName()...");
        boolean verifyResult = true;

        // Stops at the first forbidden character found. An empty charSet accepts every name, and
        // with FileUpload's set, a:b.crt fails on ':'.
        for (int index = 0; index < charSet.length(); index++)
        {
            if (fileName.contains(String.valueOf(charSet.charAt(index))))
            {
                verifyResult = false;
                break;
            }
        }

        LOGGER.info("verifyResult==" + verifyResult);
        LOGGER.info("exit verifyFileName()...");
        return verifyResult;
    }

    /**
     * 功能描述：判断字符串是否在能选的字符串之列<br> 
     * 
     * @param toCheckValue 待检查字符串
     * @param enumValues 强制枚举字符串
     * @return 待检查字符串与强制枚举列中的匹配结果<br>
     *         true:待检查字符串与强制枚举列中的某一个字符串匹配<br>
     *         false:待检查字符串与key对应的强制枚举列中的所有的字符串都不匹配<br>
     */
    public static boolean verifyPara(final String toCheckValue, final String... enumValues)
    {
        // Case is ignored, so HTTPS matches https; a null value or an empty list gives false.
        for (String enumValue : enumValues)
        {
            if (enumValue.equalsIgnoreCase(toCheckValue))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 功能描述：判断字符串是否在能选的字符串之列<br> 
     * 
     * @param toCheckValue 待检查字符串
     * @param enumValues 强制枚举字符串
     * @return 待检查字符串与强制枚举列中的匹配结果<br>
     *         true:待检查字符串与强制枚举列中的某一个字符串匹配<br>
     *         false:待检查字符串与key对应的强制枚举列中的所有的字符串都不匹配<br>
     */
    public static boolean verifyParaStrict(final String toCheckValue, final String... enumValues)
    {
        // Exact, case-sensitive match, so HTTPS does not match https; a null value or an empty
        // list gives false.
        for (String enumValue : enumValues)
        {
            if (enumValue.equals(toCheckValue))
            {
                return true;
            }
        }
        return false;
    }
}
