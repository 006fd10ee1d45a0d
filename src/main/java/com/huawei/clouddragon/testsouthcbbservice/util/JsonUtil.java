/*
 * Converts between JSON text, Java beans and maps through one shared Jackson ObjectMapper that
 * ignores unknown JSON fields. On a Jackson failure the conversion methods log an error and return
 * null instead of throwing, so null means either a failed conversion or a JSON null literal. The
 * request overload is the exception: it reads the servlet body first and lets I/O errors from that
 * read propagate. parse2Array and str2Map are plain string helpers that do not use the mapper.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.snb.southcbb.util.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * JSON处理工具类
 *
 */
public final class JsonUtil {
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(JsonUtil.class);

    /**
     * One mapper is shared by every method and configured once in the static block. Jackson's
     * ObjectMapper can be shared across threads once it has been configured.
     */
    private static ObjectMapper om = new ObjectMapper();


    static {
        // Without this, a JSON field that has no matching bean property would make readValue
        // throw, and the methods would return null.
        om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    /**
     * 将json字符串转换成java对象
     *
     * @param jsonStr json字符串
     * @param beanClass java对象类型
     * @param <T> java对象类型
     * @return
     */
    public static <T> T parse2Bean(String jsonStr, Class<T> beanClass) {
        T bean = null;

        try {
            bean = om.readValue(jsonStr, beanClass);
        } catch (IOException e) {
            LOGGER.error("Converts a string in the JSON format to a Java object error.{}", e.getMessage());
        }

        return bean;
    }

    /**
     * 将request中的json字符串转换成java对象
     *
     * @param request 请求
     * @param beanClass java对象类型
     * @param <T> java对象类型
     * @return
     * @throws IOException
     */
    public static <T> T parse2Bean(HttpServletRequest request, Class<T> beanClass) throws IOException {
        InputStream input = request.getInputStream();
        // The body is decoded with the platform default charset, not a charset taken from the
        // request, and it is read fully before parsing.
        String jsonStr = IOUtils.toString(input, Charset.defaultCharset());
        Helper.closeStream(input);

        // Delegating here means that a read failure propagates as IOException, while a parse
        // failure only logs and returns null.
        return parse2Bean(jsonStr, beanClass);
    }

    /**
     * 将json字符串转换成java对象
     *
     * @param jsonStr json字符串
     * @param beanClass java对象类型
     * @param <T> java对象类型
     * @return
     */
    public static <T> T parse2Bean(String jsonStr, TypeReference<T> beanClass) {
        // A TypeReference keeps generic element types, for example new
        // TypeReference<List<Foo>>(){} yields a list of Foo rather than a list of maps.
        T bean = null;
        try {
            bean = om.readValue(jsonStr, beanClass);
        } catch (IOException e) {
            LOGGER.error("Converts a string in the JSON format to a Java object error.");
        }
        return bean;
    }

    /**
     * 将java对象转化成json字符串
     *
     * @param obj java对象
     * @param <T> java对象类型
     * @return
     */
    public static <T> String parse2JsonStr(T obj) {
        String result = null;
        try {
            result = om.writeValueAsString(obj);
        } catch (IOException e) {
            LOGGER.error("Failed to convert the Java object to the JSON format string.");
        }
        return result;
    }

    /**
     * 将json字符串转换成map对象
     *
     * @param jsonStr json字符串
     * @return
     */
    public static Map parse2Map(String jsonStr) {
        Map map = null;
        try {
            // Untyped reading gives nested maps and lists for JSON objects and arrays; a JSON
            // top-level array cannot bind to Map and ends up as null.
            map = om.readValue(jsonStr, Map.class);
        } catch (IOException e) {
            LOGGER.error("Failed to convert a Java object to a Map object.");
        }
        return map;
    }

    /**
     * 将java对象转化成map对象
     *
     * @param obj java对象
     * @return
     */
    public static Map parse2Map(Object obj) {
        Map map = null;
        try {
            // The object is round-tripped through JSON text so that nested beans also become maps.
            // The inner parse2Map catches its own errors, so this catch only sees serialisation
            // failures.
            String str = om.writeValueAsString(obj);
            map = parse2Map(str);
        } catch (IOException e) {
            LOGGER.error("Failed to convert a Java object to a Map object.");
        }
        return map;
    }

    /**
     * 将map对象中的key转化成数组
     *
     * @param param map对象
     * @return
     */
    public static String[] parse2Array(Map<String, String> param) {
        int index = 0;
        // The array size equals the map size, and keys appear in the map's iteration order with
        // surrounding whitespace removed. A null map throws NullPointerException.
        String[] result = new String[param.size()];
        for (Map.Entry<String, String> entry : param.entrySet()) {
            result[index] = entry.getKey().trim();
            index++;
        }
        return result;
    }


    /**
     * 将字符串转化为map
     *
     * @param jsonStr 字符串
     * @return
     */
    public static Map<String, String> str2Map(String jsonStr) {
        // Null or empty input gives a new, empty, mutable map rather than null.
        if (StringUtils.isEmpty(jsonStr)) {
            return new HashMap<String, String>();
        }
        Map<String, String> map = new HashMap<String, String>();
        String[] array = jsonStr.split(",");
        for (String element: array) {
            // Only the whole element is trimmed, not its parts. For "a=1, b = 2,c,x=y=z,d=" the
            // result is {a=1, "b "=" 2"}. "c" has one part, "x=y=z" has three, and "d=" loses its
            // trailing empty part, so all three are dropped. A repeated key keeps its last value.
            String[] result = element.trim().split("=");
            if (2 == result.length) {
                map.put(result[0], result[1]);
            }
        }
        return map;
    }

    /**
     * 读取json格式文件内容
     *
     * @param content json格式文件内容
     * @param type java对象类型
     * @param <T> java对象类型
     * @return
     */
    public static <T> T readJsonContent(String content, Class<T> type) {
        T value = null;
        // The whole content is logged at info level before parsing.
        LOGGER.info("json conf file content :" + content);
        try {
            // Same conversion as parse2Bean, except that the failure is logged with its stack
            // trace.
            value = om.readValue(content, type);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }

        return value;
    }

}
