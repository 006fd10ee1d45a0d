/*
 * Loads language resource files from the published file set into an in-memory map keyed by a
 * locale-style id. startFetchResourceThread starts a background thread that asks PubFilesLoader
 * for the file list, retrying every 30 seconds until a list is returned. Each file name that
 * matches a configured regex is passed to load, which parses the file as properties and stores
 * them under the id built by getLocaleFromFile. getResource reads that shared cache from any
 * thread.
 */
package com.huawei.clouddragon.testsouthcbbservice.pub;

import com.huawei.bsp.deploy.util.JsonFileUtil;
import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Description : 预置的语言包文件配置文件路径处理、内容加载
 **/
public class ExtendLanguageResourceLoader {
    private static final SouthLog LOG = SouthLogFactory.getLogger(ExtendLanguageResourceLoader.class);
    /**
     * The fetch thread writes this map and getResource callers read it, so it is a concurrent map;
     * a later load of the same id replaces that id's whole map.
     */
    private Map<String, Map<String, String>> cache = new ConcurrentHashMap<>();
    private List<Pattern> resFilePatterns;

    /**
     * Every regex is compiled once here, so an invalid expression throws at construction; list
     * order decides which pattern getLocaleFromFile tries first.
     */
    public ExtendLanguageResourceLoader(List<String> regexList) {
        List<Pattern> patterns = new ArrayList<>();
        for (String regex : regexList) {
            patterns.add(Pattern.compile(regex));
        }
        this.resFilePatterns = patterns;
    }

    public boolean isExtendResource(String fileName) {
        for (Pattern pattern : resFilePatterns) {
            Matcher matcher = pattern.matcher(fileName);
            // find() accepts a match anywhere in the name, not only a match of the whole name.
            if(matcher.find())
            {
                return true;
            }
        }
        return false;
    }

    private void loadToCache(String resId, Map<String, String> resource) {

        this.cache.put(resId, resource);
    }

    /**
     * Returns an empty string when the file was loaded or was skipped for an empty digest, and
     * PubManager.PUB_INNER_ERROR when the file is missing, unreadable or empty.
     */
    public String load(String filePubVersion, String basePath, Map.Entry<String, String> entry) {
        String fileName = entry.getKey();
        if (StringUtils.isEmpty(entry.getValue())) {
            LOG.warn("Extend I18n file digest is empty, ignore this file, fileName={}", fileName);
            return "";
        }

        LOG.warn("Extend I18n file content load begin, fileName={}", fileName);

        File file = new File(basePath, fileName);
        // Under V2 the names come from getAllPubFilesV2 as canonical absolute paths, so the base
        // path is not prepended.
        if (StringUtils.isNotBlank(filePubVersion) && "V2".equals(filePubVersion)) {
            file = new File(fileName);
        }
        if (!file.exists()) {
            return PubManager.PUB_INNER_ERROR;
        }

        final Properties properties = new Properties();
        String content;
        try {
            String canonicalPath = file.getCanonicalPath();
            content = JsonFileUtil.getJsonString(canonicalPath);
        } catch (IOException e) {
            LOG.error("", e);
            return PubManager.PUB_INNER_ERROR;
        }

        if (StringUtils.isEmpty(content)) {
            LOG.warn("Extend I18n file content is empty, file is : {}", fileName);
            return PubManager.PUB_INNER_ERROR;
        }
        try (StringReader reader = new StringReader(content)) {
            properties.load(reader);
        } catch (IOException e) {
            LOG.error("", e);
        }

        // 用资源ID更新缓存
        String resId = getLocaleFromFile(fileName);
        LOG.warn("Extend I18n file content write to cache, resId={}", resId);
        loadToCache(resId, getResourceMapFromProps(properties));
        return "";
    }
    /**
     * 将从配置文件中读取到的Properties转换为Map
     * properties 配置文件内容
     * return Map<String, String>
     */
    private static Map<String, String> getResourceMapFromProps(Properties props) {
        Map<String, String> resources = new HashMap<>();
        Set<Map.Entry<Object, Object>> set = props.entrySet();
        for (Map.Entry<Object, Object> entry : set) {
            resources.put(entry.getKey().toString(), entry.getValue().toString());
        }
        return resources;
    }
    /**
     * Builds the cache key from the first pattern that matches and has exactly two capture groups,
     * as group 2, an underscore, then group 1: if group 1 matched "en" and group 2 matched "US",
     * the key is "US_en". With no such pattern the key is an empty string.
     */
    private String getLocaleFromFile(String fileName) {
        for (Pattern pattern : resFilePatterns) {
            Matcher matcher = pattern.matcher(fileName);
            if (matcher.find() && matcher.groupCount() == 2) {
                return matcher.group(2) + "_" + matcher.group(1);
            }
        }
        return "";
    }
    /**
     * Returns null for a locale that has not been loaded, including before the fetch thread has
     * finished.
     */
    public Map<String, String> getResource(String locale) {
        return this.cache.get(locale);
    }

    public void startFetchResourceThread() {
        new Thread(() -> {
            // The loop ends once fetchResourceFromPubFiles returns true, which happens after one
            // pass over any non-null file list whatever each load returns; an interrupt during the
            // sleep is logged and the retry continues.
            while (!fetchResourceFromPubFiles()) {
                LOG.warn("fetchResourceFromPubFiles failed, sleep 30s and try again");
                try {
                    TimeUnit.SECONDS.sleep(30);
                } catch (InterruptedException e) {
                    LOG.error("Failed at Thread.sleep(). InterruptedException happens. ", e.getMessage());
                }
            }
        }).start();
    }

    private boolean fetchResourceFromPubFiles() {
        // 获取发布文件信息
        PubFilesCBBModel pubFilesCbbModel = parsePubFiles();
        if (pubFilesCbbModel == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : pubFilesCbbModel.getFiles().entrySet()) {
            String fileName = entry.getKey();
            if (this.isExtendResource(fileName)) {
                String filePubVersion = SystemUtil.getenv("FILE_PUB_VERSION");
                String basePath = pubFilesCbbModel.getBasePath();

                load(filePubVersion, basePath, entry);
            }
        }
        return true;
    }

    private static PubFilesCBBModel parsePubFiles() {
        // FILE_PUB_VERSION equal to V2 selects the local directory walk; any other value,
        // including unset, selects the REST call, which can return null.
        String filePubVersion = SystemUtil.getenv("FILE_PUB_VERSION");
        LOG.warn("fetchResourceFromPubFiles, parsePubFiles with filePubVersion:{}", filePubVersion);
        PubFilesCBBModel pubFilesCbbModel;
        if (StringUtils.isNotBlank(filePubVersion) && "V2".equals(filePubVersion)) {
            pubFilesCbbModel = PubFilesLoader.getAllPubFilesV2();
        } else {
            pubFilesCbbModel = PubFilesLoader.getAllPubFiles();
        }
        return pubFilesCbbModel;
    }
}
