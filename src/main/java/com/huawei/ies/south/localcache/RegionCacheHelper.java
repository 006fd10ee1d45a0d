/*
 * Chooses between live region data and a fixed single region with id "1" and name "Global", based
 * on the SINGLE_REGION environment value that getRegionFlag reads on each call. In multi-region
 * mode the methods delegate to the RegionCache singleton; in single-region mode they return
 * locally built defaults shaped like the cache's output. getIpAndPortFromRegion builds
 * RestfulOptions (host and port) from a region's parameter map, choosing the key pair by access
 * type "MGMT" or "AP", and throws a ServiceException with code RCA_THIRD_SERVICE_ERROR when the ip
 * is blank or the port does not parse. The Global region never gets RestfulOptions in either mode.
 */
package com.huawei.ies.south.localcache;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.LogFilter;
import com.huawei.cloudsop.snb.sdk.utils.ExceptionUtil;
import com.huawei.ies.south.region.RegionAndOptions;
import com.huawei.ies.south.region.RegionResponseModel;
import com.huawei.ies.south.region.RegionReturnModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public final class RegionCacheHelper {

    private static final SouthLog LOG = SouthLogFactory.getLogger(RegionCacheHelper.class);

    private static final RegionCacheHelper INSTANCE = new RegionCacheHelper();

    /**
     * Shares the one RegionCache instance, so clearAllCache here empties the same caches other
     * users read.
     */
    RegionCache regionCache = RegionCache.getInstance();

    private RegionCacheHelper() {
    }

    public static RegionCacheHelper getInstance() {
        return INSTANCE;
    }

    public void clearAllCache() {
        regionCache.clearAllCache();
    }

    /**
     * 获取Region信息
     *
     * @return RegionReturnModel
     */
    public RegionReturnModel getAllCachedRegionInfo() {
            // The mode is recomputed on each call rather than stored.
            if (RegionCache.MUTI_REGION.equalsIgnoreCase(getRegionFlag())) {
                return regionCache.getAllCachedRegionInfo();
            }
            return defaultGlobalRegion();
    }

    /**
     * 获取Region Id/Name信息
     *
     * @return Map<String, String>
     */
    public Map<String, String> getAllCacheRegionIDName() {
            if (RegionCache.MUTI_REGION.equalsIgnoreCase(getRegionFlag())) {
                return regionCache.getAllCacheRegionIDName();
        }
        return defaultGlobalRegionMap();
    }

    /**
     * 获取注册RAC restful参数信息
     *
     * @param regionId regionID
     * @return RestfulOptions restful参数
     * @throws ServiceException
     */
    public RestfulOptions getRegionRestfulOption(String regionId) throws ServiceException {
            if (RegionCache.MUTI_REGION.equalsIgnoreCase(getRegionFlag())) {
                Map<String, Map<String, String>> regionInfo = regionCache.getAllCachedRegionParam();
                // An empty or missing region map means no usable data, so this throws rather than
                // returning null.
                if (MapUtils.isEmpty(regionInfo)) {
                    LOG.error("getRegionRestfulOption() Resource cache not return enough information."); //第三方服务返回信息不完整
                    throw ExceptionUtil.getServiceException(RegionCache.RCA_THIRD_SERVICE_ERROR,
                            "getRegionRestfulOption() Resource cache not return enough information.", null,
                            "Check region cache return information.");
                }
                Map<String, String> regionParams = regionInfo.get(regionId);
                if (MapUtils.isEmpty(regionParams)) {
                    LOG.error("getRegionRestfulOption() Resource cache has no regionInfo for regionId-{}. regionInfo is {}.", regionId,
                            regionInfo); //第三方服务返回信息不完整
                    throw ExceptionUtil.getServiceException(RegionCache.RCA_THIRD_SERVICE_ERROR,
                            "getRegionRestfulOption() Resource cache has no regionInfo for regionId " + regionId, null,
                            "Check region cache return information.");
                }
                // The Global region gets null options, but only after the checks above, so a
                // missing entry for "1" still throws.
                if (RegionCache.GLOBAL_ID.equals(regionId)) {
                    return null;
                }
                return getRegionRestfulOption(regionParams, "MGMT");
        }
        // In single-region mode every id gets null options without any lookup.
        return null;
    }

    /**
     * 获取全量map
     *
     * @return Map<String, Map   <   String   ,   String>>
     */
    public Map<String, Map<String, String>> getAllCachedRegionParam() {
            if (RegionCache.MUTI_REGION.equalsIgnoreCase(getRegionFlag())) {
                return regionCache.getAllCachedRegionParam();
            }
        return defaultRegionsMap();
    }

    /**
     * 获取区域信息
     *
     * @return RegionAndOptions
     * @throws ServiceException ServiceException
     */
    public RegionAndOptions getRegionAndOptionsForAp() throws ServiceException {
            if (RegionCache.MUTI_REGION.equalsIgnoreCase(getRegionFlag())) {
                Map<String, String> regionInfo = regionCache.getCachedProxyRegionInfo();
                if (MapUtils.isEmpty(regionInfo)) {
                    LOG.error("getRegionAndOptionsForAp() getCachedProxyRegionInfo of RegionCache return null.");
                    throw ExceptionUtil.getServiceException(
                    RegionCache.RCA_THIRD_SERVICE_ERROR, "getRegionAndOptionsForAp() getCachedProxyRegionInfo of RegionCache return null.",
                    null, "Check region cache return information.");
                }
                RestfulOptions restfulOptions = null;
                // A resId equal to GLOBAL_ID keeps options null; any other region must supply a
                // valid gRegionIp and gRegionPort or this throws.
                if (!RegionCache.GLOBAL_ID.equals(regionInfo.get(RegionCache.REGIONID))) {
                    restfulOptions = getRegionRestfulOption(regionInfo, "AP");
                }
                // Id and name come from the map's resId and name keys.
                return new RegionAndOptions(regionInfo.get(RegionCache.REGIONID), regionInfo.get(RegionCache.REGIONNAME), restfulOptions);
        } else {
            return new RegionAndOptions(RegionCache.GLOBAL_ID, RegionCache.GLOBAL_NAME, null);
        }
    }

    /**
     * 获取注册RAC restful参数信息
     *
     * @param regionInfo 区域信息
     * @return RestfulOptions restful参数
     * @throws ServiceException ServiceException
     */
    public RestfulOptions getRegionRestfulOption(Map<String, String> regionInfo, String regionInfoType) throws ServiceException {
        // The type must be "AP" or "MGMT" in any letter case; any other value leaves ip null and
        // the call throws.
        return getIpAndPortFromRegion(regionInfo, regionInfoType);
    }

    /**
     * Returns -1 when the text is null or not an integer, e.g. "8080" gives 8080 and "abc" gives
     * -1; callers treat -1 as invalid.
     */
    public int getPort(String port) {
        int portNum = -1;
        try {
            portNum = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            LOG.error("getPort() port {} is not a number: {}", LogFilter.escapeCodeString(port), e);
        }
        return portNum;
    }

    /**
     * 获取注册RAC restful参数信息
     *
     * @param regionInfo regionInfo
     * @return RestfulOptions restful参数
     */
    private RestfulOptions getIpAndPortFromRegion(Map<String, String> regionInfo, String regionType) throws ServiceException {
        String ip = null;
        // Port starts at 0, so an unknown type is rejected by the blank-ip check rather than by
        // the port check.
        int port = 0;
        if (regionType.equalsIgnoreCase("AP")) {
            ip = regionInfo.get(RegionCache.REGIONIPFORAP);
            port = getPort(regionInfo.get(RegionCache.REGIONPORTFORAP));
        } else if (regionType.equalsIgnoreCase("MGMT")) {
            ip = regionInfo.get(RegionCache.REGIONIP);
            port = getPort(regionInfo.get(RegionCache.REGIONPORT));
        }
        // Rejects a null, empty or whitespace-only ip, or a port that getPort could not parse.
        if (StringUtils.isBlank(ip) || port == -1) {
            LOG.error("getIpAndPortFromRegion() IP {} or port {} is illegal from RegionCache. RegionInfo is {}", ip, port, regionInfo);
            throw ExceptionUtil.getServiceException(RegionCache.RCA_THIRD_SERVICE_ERROR,
                    "getIpAndPortFromRegion() IP or port is illegal from RegionCache.", null,
                    "Check region cache return information.");
        }
        RestfulOptions restfulOptions = new RestfulOptions();
        restfulOptions.setHost(ip);
        restfulOptions.setPort(port);
        return restfulOptions;
    }

    /**
     * 默认全局查询内容
     *
     * @return RegionReturnModel
     */
    private RegionReturnModel defaultGlobalRegion() {
        // A one-region answer carrying the same success code RegionCache requires, so callers
        // handle it like a successful live query.
        RegionResponseModel regionResponseModel = new RegionResponseModel();
        regionResponseModel.setId(RegionCache.GLOBAL_ID);
        regionResponseModel.setName(RegionCache.GLOBAL_NAME);
        regionResponseModel.setResId(RegionCache.GLOBAL_ID);
        ArrayList<RegionResponseModel> data = new ArrayList<>();
        data.add(regionResponseModel);
        RegionReturnModel regionReturnModel = new RegionReturnModel();
        regionReturnModel.setData(data);
        regionReturnModel.setErrorMsg("Query successfully.");
        regionReturnModel.setRetCode("00000000");
        return regionReturnModel;
    }

    /**
     * regionsMap 默认按照全局返回
     *
     * @return Map&lt;String,Map&lt;String,String&gt;&gt;
     */
    private HashMap<String, Map<String, String>> defaultRegionsMap() {
        // Same shape as RegionCache.getRegionParam output: resId mapped to a parameter map holding
        // only the name.
        HashMap<String, Map<String, String>> regionMap = new HashMap<>();
        Map<String, String> globalRegionParams = new HashMap<>();
        //Global 不转国际化
        globalRegionParams.put(RegionCache.REGION_NAME, RegionCache.GLOBAL_NAME);
        regionMap.put(RegionCache.GLOBAL_ID, globalRegionParams);
        return regionMap;
    }

    /**
     * Same shape as RegionCache.getAllCacheRegionIDName output: resId mapped to name.
     */
    private Map<String, String> defaultGlobalRegionMap() {
        Map<String, String> regionMap = new HashMap<>();
        //Global 不转国际化
        regionMap.put(RegionCache.GLOBAL_ID, RegionCache.GLOBAL_NAME);
        return regionMap;
    }

    /**
     * 返回区域标识
     *
     * @return SINGLE_REGION 或 MUTI_REGION
     */
    public String getRegionFlag() {
        String regionFlag = SystemUtil.getenv(RegionCache.SINGLE_REGION);
        // Only the value "true" in any case selects single-region mode, e.g. "TRUE" does; an unset
        // or empty value, or one such as "yes", gives multi-region mode.
        if (!StringUtils.isEmpty(regionFlag) && regionFlag.equalsIgnoreCase("true")) {
            LOG.info("getRegionFlag(): this is SINGLE_REGION !!!");
            return RegionCache.SINGLE_REGION;
        }
        return RegionCache.MUTI_REGION;
    }
}
