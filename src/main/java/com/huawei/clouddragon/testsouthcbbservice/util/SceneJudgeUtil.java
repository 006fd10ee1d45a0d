/*
 * Decides whether the engineering LVS setup is in use by reading the rs info from
 * AppVersionParseUtil and testing whether its "vips" array has at least one element; a missing rs
 * info, a missing array or an empty one all mean false.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 场景判定
 */
public class SceneJudgeUtil
{
    private static final Logger LOGGER = LoggerFactory.getLogger(SceneJudgeUtil.class);

    /**
     * 判断当前是否使用工程LVS
     *
     * 判定依据：rs信息中配置的vips数量不为0
     *
     * @return boolean 是否使用工程LVS
     */
    public static boolean isUsingEngineerLvs()
    {
        JSONObject rsInfo = AppVersionParseUtil.parseRsInfo();
        if (rsInfo == null)
        {
            LOGGER.warn("rs info is null. not using engineer lvs!");
            return false;
        }
        JSONArray vips = rsInfo.getJSONArray("vips");
        if (vips == null || vips.size() == 0)
        {
            LOGGER.warn("vips info is null or size is zero. not using engineer lvs!");
            return false;
        }
        // Logged at warn level like the negative cases, so the decision shows up without enabling
        // info logging.
        LOGGER.warn("using engineer lvs!");
        return true;
    }
}
