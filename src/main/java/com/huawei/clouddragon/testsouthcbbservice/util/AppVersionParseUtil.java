/*
 * Reads a JSON application config file on every call and pulls out the real-server network details
 * for the current process. parseRsInfo opens the file at APP_CONF_FILE and walks processes, then
 * the entry named by the COMPLETE_PROCESS_NAME environment variable, then its LVS_NBI_M object.
 * parseRsListenIp and parseLvsVip both start from that object. Any failure along the way, whether
 * a missing file, a missing key or malformed JSON, is logged and turns into null, so callers must
 * check for null.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.deploy.util.SystemUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppVersionParseUtil {

    /**
     * 日志模块
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AppVersionParseUtil.class);


    /**
     * 全局变量names,带环境变量
     */
    public static final String APP_CONF_FILE = SystemUtil.getenv("APP_CONF_FILE");

    /**
     * App.conf文件中的环境变量
     */
    public static final String KEY_COMPLETE_PROCESS_NAME = "COMPLETE_PROCESS_NAME";

    public static String parseRsListenIp() {
        JSONObject rsInfo = parseRsInfo();
        if (rsInfo == null) {
            LOGGER.warn("rs info is null.");
            return null;
        }
        return rsInfo.getString("ip");

    }

    public static String parseLvsVip() {
        JSONObject rsInfo = parseRsInfo();
        if (rsInfo == null) {
            LOGGER.warn("rs info is null.");
            return null;
        }

        // Each array element is cast to a JSON object; the first one whose usage text contains
        // "Southbound" wins, and later matches are ignored.
        JSONArray vips = rsInfo.getJSONArray("vips");
        if (vips == null || vips.size() == 0) {
            LOGGER.warn("vips is null or size is zero.");
            return null;
        }

        String vipStr = null;
        for (Object vipTmp : vips) {
            JSONObject vip = (JSONObject)vipTmp;
            String usage = vip.getString("usage");
            if (usage != null && usage.contains("Southbound")) {
                vipStr = vip.getString("vip");
                break;
            }
        }

        LOGGER.warn("parseLvsVip end, vip:{}", vipStr);
        return vipStr;
    }

    public static JSONObject parseRsInfo() {
        try {
            File appConfFile = new File(APP_CONF_FILE);
            String originString = FileUtils.readFileToString(appConfFile, "UTF-8");
            JSONObject appVersion = JSONObject.parseObject(originString);
            JSONObject processes = appVersion.getJSONObject("processes");

            // The process key comes from the environment at call time. A missing processes object
            // or process entry throws a NullPointerException here, which the generic catch below
            // turns into a null result.
            JSONObject process = processes.getJSONObject(System.getenv(KEY_COMPLETE_PROCESS_NAME));
            return process.getJSONObject("LVS_NBI_M");
        } catch (IOException e) {
            LOGGER.error("parseRsInfo failed. ", e);
        } catch (Exception ex) {
            LOGGER.error("parseRsInfo failed. ", ex);
        }
        return null;
    }
}
