/*
 * Static helpers that read a whole text file, close several streams at once and print an object's
 * own fields by reflection. Read failures are raised as SouthCBBException, close failures give a
 * false return, and reflection failures are only logged.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.ies.south.common.exception.SouthCBBException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;

/**
 * 系统辅助类<br>
 *
 */
public final class Helper
{
    /**
     * LOGGER
     */
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(Helper.class);

    /**
     * Constructor
     */
    private Helper()
    {
        // do nothing
    }

    /**
     * 功能描述：读公用参数总属性列表<br>
     * 
     * @param commParamPath 存放公用参数的文件路径名
     * @return String    属性列表的字符串
     * @throws SouthCBBException SouthCBB异常
     */
    public static String readCommParam(final String commParamPath)
        throws SouthCBBException
    {
        // A null path is rejected before any file access.
        if (null == commParamPath)
        {
            LOGGER.error("readCommParam - error: commParamPath is null.");
            throw new SouthCBBException("file path is null!");
        }
        StringBuffer sb = new StringBuffer();
        // 首先打开文件
        File inFile = new File(commParamPath);
        try
        {
            // The file is read whole with the platform default charset; any IOException, not only
            // a missing file, becomes SouthCBBException.
            sb.append(FileUtils.readFileToString(inFile, Charset.defaultCharset()));
        }
        catch (IOException e)
        {
            LOGGER.error("readCommParam - error: FileNotFoundException.");
            throw new SouthCBBException("Helper readCommParam() FileNotFoundException");
        }
        return sb.toString();
    }

    /**
     * 功能描述：关闭输入输出流<br>
     * @param closeables closeables
     * @return boolean
     */
    public static boolean closeStream(final Closeable... closeables)
    {
        // Every non-null argument is closed, even after an earlier one fails, and null entries are
        // skipped. The result is false if any close threw.
        boolean result = true;
        for (Closeable closeable : closeables)
        {
            if (null != closeable)
            {
                try
                {
                    closeable.close();
                }
                catch (IOException e)
                {
                    closeable = null;
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 功能描述：对象转值描述<br>
     * @param object 对象
     * @return String    字符串
     */
    public static String beanToString(final Object object)
    {
        if (null == object)
        {
            return null;
        }
        
        Class<? extends Object> cls = object.getClass();
        // Only fields declared by the runtime class are listed, not inherited ones, giving text
        // such as com.a.Bean[id=7,name=null].
        Field[] fields = cls.getDeclaredFields();
        StringBuffer sb = new StringBuffer();
        sb.append(cls.getName());
        sb.append('[');
        try
        {
            AccessibleObject.setAccessible(fields, true);
            for (Field field : fields)
            {
                sb.append(field.getName());
                sb.append('=');
                Object value = field.get(object);
                sb.append(value);
                sb.append(',');
            }
            // Drops the trailing comma; with no fields, the output is just the class name followed
            // by [].
            if (0 < fields.length)
            {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        catch (IllegalAccessException e)
        {
            // After a reflection failure, the fields read so far are kept and the closing bracket
            // is still added.
            LOGGER.error("Helper beanToString() IllegalAccessException:", e);
        }
        catch (IllegalArgumentException e)
        {
            LOGGER.error("Helper beanToString() IllegalArgumentException:", e);
        }
        sb.append(']');
        return sb.toString();
    }
}
