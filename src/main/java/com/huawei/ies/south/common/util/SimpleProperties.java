/*
 * Reads a properties-style text file line by line and can write it back with comment lines and
 * lines without a key-value pair kept in their original order, while key-value pairs can be read,
 * changed, added and removed in between. Every load overload ends in the private BufferedReader
 * loader, which fills two shared structures: lineList holds the kept raw strings plus one
 * PropertyItem per key line, and map holds the current value for each key. Every store overload
 * ends in the private BufferedWriter writer, which prints lineList in order. A PropertyItem looks
 * its value up in map when it is printed, so setProperty changes appear on output without editing
 * lineList. Loading twice without clear appends the second file's lines after the first.
 */
package com.huawei.ies.south.common.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.snb.southcbb.util.Helper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimpleProperties {

    private static final Logger LOGGER = OssLogFactory.getLogger(SimpleProperties.class);
    private static final String PROPERTY_FORMAT = "{0} = {1}";
    // 使用List保存修改的属性文件的每行内容、并用map保存key-value
    private List<Object> lineList = new ArrayList<Object>();
    /**
     * A key that occurs twice in a file gets two PropertyItems in lineList but only one entry
     * here, so both lines are written with the value read last.
     */
    private Map<String, String> map = new HashMap<String, String>();

    /**
     * 加载路径文件
     *
     * @param filePath 属性文件的路径
     */
    public void load(String filePath) throws IOException {
        // The stream is opened here and closed in the finally block; a failure while closing is
        // only logged, so only read errors reach the caller.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            load(fis);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOGGER.error(e.getMessage());
                }
            }
        }
    }

    /**
     * 加载输入流
     *
     * @param in 按行读取的输入流
     */
    public void load(InputStream in) throws IOException {
        // Decoded with the platform default charset; store encodes with the same charset, so a
        // file is read and written consistently only on the same platform setting.
        InputStreamReader ins = new InputStreamReader(in, Charset.defaultCharset());
        BufferedReader reader = new BufferedReader(ins, 2048);
        load(reader);
    }

    /**
     * 加载文件
     *
     * @param in 读取文件
     */
    public void load(Reader in) throws IOException {
        BufferedReader reader = new BufferedReader(in, 2048);
        load(reader);
        // The reader is closed only after a successful load; the InputStream overload above leaves
        // closing its stream to the caller.
        Helper.closeStream(reader);
    }

    /**
     * 逐行读取属性内容
     *
     * @param reader 字符流文件
     */
    private void load(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        while (line != null) {
            // NFKC normalization runs before parsing, so a full-width equals sign (U+FF1D) becomes
            // '=' and splits the line; the normalized text is what is kept and written back.
            line = Normalizer.normalize(line, Normalizer.Form.NFKC);
            // 注释逻辑
            if (line.startsWith("#")) {
                lineList.add(line);
                line = reader.readLine();
                continue;
            }
            // Splits on the first '=' only, so "a = b=c" gives key "a" and value "b=c".
            int idx = line.indexOf('=');
            // 直接把非key-value行添加到最终结果集，
            if (idx == -1) {
                // Lines without '=', including blank lines, are kept verbatim and written back
                // unchanged.
                lineList.add(line);
                line = reader.readLine();
                continue;
            }
            String key = line.substring(0, idx).trim();
            String value = line.substring(idx + 1).trim();
            map.put(key, value);
            // Only the key is stored in the line; its text is rebuilt from map on output, so the
            // original spacing around '=' is not kept.
            lineList.add(new PropertyItem(key));
            line = reader.readLine();
        }
    }

    /**
     * 将属性写入路径文件
     *
     * @param filePath 属性文件的路径
     */
    public void store(String filePath) throws IOException {
        FileOutputStream fos = null;
        try {
            // Opening the file truncates it, so the output holds exactly what lineList renders.
            fos = new FileOutputStream(filePath);
            store(fos);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LOGGER.error(e.getMessage());
                }
            }
        }
    }

    /**
     * 存储字符流
     *
     * @param out
     * @throws IOException
     */
    public void store(OutputStream out) throws IOException {
        store(new BufferedWriter(new OutputStreamWriter(out, Charset.defaultCharset())));
    }

    /**
     * 存储文件
     *
     * @param out 字符流文件
     */
    public void store(Writer out) throws IOException {
        BufferedWriter writer = new BufferedWriter(out);
        store(writer);
    }

    /**
     * 存储属性
     *
     * @param writer 字符流文件
     */
    private void store(BufferedWriter writer) throws IOException {
        for (Object line : lineList) {
            writer.write(line.toString());
            writer.newLine();
        }
        // The writer is never closed here, so this flush is what pushes buffered text into the
        // underlying stream.
        writer.flush();
    }

    /**
     * 删除属性
     *
     * @param key 键
     */
    public void removeProperty(String key) {
        if (key == null) {
            return;
        }
        // Keys not in map return early, so lineList is scanned only when a matching PropertyItem
        // can exist.
        if (!map.containsKey(key)) {
            return;
        }
        map.remove(key);
        // 删除属性项
        Iterator<Object> iterator = lineList.iterator();
        // Every PropertyItem with this key is removed, including duplicates from the loaded file.
        while (iterator.hasNext()) {
            Object line = iterator.next();
            if (line instanceof PropertyItem && ((PropertyItem) line).key.equals(key)) {
                iterator.remove();
            }
        }
    }

    /**
     * 添加属性
     *
     * @param key   键
     * @param value 值
     * @return String 该键原来的值
     */
    public String setProperty(String key, String value) {
        // A new key is appended after all existing lines; an existing key keeps its position and
        // only its value changes.
        if (!map.containsKey(key)) {
            lineList.add(new PropertyItem(key));
        }
        // Returns the previous value, or null when the key was new.
        return map.put(key, value);
    }

    /**
     * 获取属性
     *
     * @param key 键
     */
    public String getProperty(String key) {
        return this.map.get(key);
    }

    /**
     * 获取属性
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return String 不存在返回默认值
     */
    public String getProperty(String key, String defaultValue) {
        String property = getProperty(key);
        return property == null ? defaultValue : property;
    }

    /**
     * 获取全部属性
     *
     * @return unmodifiableMap 只读的映射关系
     */
    public Map<String, String> getProperties() {
        // A read-only view of map, so later changes through this object show up in it.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 清除list和map中的内容
     */
    public void clear() {
        // Both structures are cleared together to keep PropertyItems and map values in step.
        lineList.clear();
        map.clear();
    }

    /**
     * An inner (non-static) class so toString can read the enclosing object's map.
     */
    class PropertyItem {
        String key;

        public PropertyItem(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            // Renders as "key = value" via the pattern, e.g. a loaded line "a=b" is written back
            // as "a = b".
            return MessageFormat.format(PROPERTY_FORMAT, key, map.get(key));
        }
    }
}
