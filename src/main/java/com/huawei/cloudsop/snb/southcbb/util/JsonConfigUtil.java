/*
 * Reads JSON files into Java objects with Jackson and checks or resolves configuration paths.
 * Failures in reading, resolving or validating are logged and turned into a null result or the
 * original path.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.ValidateUtil;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;

import org.apache.commons.lang3.StringUtils;

/**
 * 读取Json的配置信息
 * 
 * 
 */
public final class JsonConfigUtil
{
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(JsonConfigUtil.class);

    private JsonConfigUtil()
    {

    }

    /**
     * 读取配置文件的信息，并且转换成指定类型的对象返回
     * 
     * @param filePath filePath
     * @param classType classType 类类型
     * @param <T> T
     * @return <T>
     */
    public static <T> T readJsonConfig(final String filePath, final Class<T> classType)
    {
        return readJsonConfig(new File(filePath), classType);
    }

    /**
     * 将JSON配置文件传化为JavaBean
     *
     * @param srcFile 源文件
     * @param clazz 类类型
     * @param <T> T
     * @return <T>   配置文件的Java对象表示
     */
    public static <T> T readJsonConfig(final File srcFile, final Class<T> clazz)
    {
        T bean = null;
        ObjectMapper om = new ObjectMapper();
        try
        {
            // Jackson's parse and mapping errors are IOExceptions too, so a malformed file gives
            // null just like a missing one.
            bean = om.readValue(srcFile, clazz);
        }
        catch (IOException e)
        {
            LOGGER.error("readJsonConfig IOException");
        }
        return bean;
    }

    /**
     * 获取文件规范路径
     * 
     * @param path 原始路径
     * @return 已经归一化后的规范化路径
     */
    public static String getCanonicalPath(final String path)
    {
        // NFKC folds compatibility characters, such as fullwidth letters, before the path is
        // resolved against the file system.
        String normalizedPath = Normalizer.normalize(path, Normalizer.Form.NFKC);
        File file = new File(normalizedPath);
        try
        {
            return file.getCanonicalPath();
        }
        catch (IOException e)
        {
            LOGGER.error("getCanonicalPath failed.");
        }
        // On failure, the original input is returned, not the normalized form.
        return path;
    }

    /**
     * 用于净化应用配置文件路径
     * 
     * @param configPath 配置文件的绝对路径
     * @return String
     */
    public static String getConfigPath(final String configPath)
    {
        // A null, empty or pattern-failing path gives null; a path that passes is returned
        // unchanged, not canonicalized.
        if (StringUtils.isEmpty(configPath)
            || !ValidateUtil.checkPara(configPath, ValidateUtil.PATH_REGEX))
        {
            LOGGER.error("getConfigPath() Input error configPath : {}", configPath);
            return null;
        }
        return configPath;
    }
}
