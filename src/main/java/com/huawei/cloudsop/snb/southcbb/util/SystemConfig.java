/*
 * Loads one properties file into an instance's Properties and answers lookups from it. init must
 * run before getResourceMap, which reads the loaded set directly. Until then, get answers with the
 * caller's default. Calling init again replaces the previous settings.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.ies.south.common.exception.SouthCBBException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 系统配置类<br>
 *
 */
public final class SystemConfig
{
    /**
     * LOGGER
     */
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(SystemConfig.class);

    /**
     * resource
     */
    private Properties resource;
    
    /**
     * 重新加载配置文件<br>
     * 
     * @param resourceFile 属性文件
     * @return boolean true:加载成功
     * @throws SouthCBBException SouthCBB异常
     */
    public boolean init(final String resourceFile)
        throws SouthCBBException
    {
        if (null == resourceFile)
        {
            LOGGER.error("init - error : resource file path is null!");
            throw new SouthCBBException("resource file path is null!");
        }
        boolean result = true;
        // The old settings are dropped before loading, so a failed reload leaves an empty or
        // partly filled set rather than the previous one.
        this.resource = new Properties();
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(resourceFile);
            // Properties.load reads the stream as ISO-8859-1, so non-Latin text needs unicode
            // escapes in the file.
            resource.load(fis);
            LOGGER.info("Initialize file <" + resourceFile + ">.......OK!");
        }
        catch (FileNotFoundException e)
        {
            LOGGER.error("init - error : FileNotFoundException");
            throw new SouthCBBException("SystemConfig init() FileNotFoundException");
        }
        catch (IOException e)
        {
            LOGGER.error("init - error : IOException");
            throw new SouthCBBException("SystemConfig init() IOException");
        }
        finally
        {
            // The stream is closed on success and on both failure paths, and errors while closing
            // are ignored.
            Helper.closeStream(fis);
        }

        // Always true here, since every failure throws instead.
        return result;
    }
    
    
    /**
     * 获取全部配置属性
     *
     * @return Map<String,String>
     */
    public Map<String, String> getResourceMap()
    {
        // Returns a new map on each call, so changes to it do not reach the loaded settings.
        Map<String, String> resourceMap = new HashMap<String, String>();
        for (Map.Entry<Object, Object> entry : this.resource.entrySet())
        {
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            resourceMap.put(key, value);
        }
        return resourceMap;
    }

    /**
     * 功能描述：获取配置的属性<br>
     * 
     * @param key key
     * @param def def
     * @return String
     */
    public String get(final String key, final String def)
    {
        if (null == this.resource || null == key)
        {
            return def;
        }
        // A missing key returns def, as do a null key and a call made before init.
        return this.resource.getProperty(key, def);
    }
}
