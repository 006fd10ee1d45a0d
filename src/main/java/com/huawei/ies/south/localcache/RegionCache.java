/*
 * Keeps region data fetched through RegionBusiness in two in-memory Ehcache caches whose entries
 * expire 300 seconds after being written, and converts the cached region list into lookup maps.
 * One instance is created eagerly in INSTANCE; its constructor builds the cache manager and both
 * caches, and if that setup throws, the remaining cache fields stay null and the getters fetch
 * directly from RegionBusiness on every call. Each getter reads the one fixed key of its cache; on
 * a miss it refetches through updateRegionCache or updateGlobalRegionCache, which store a result
 * only when it looks successful, so a failed fetch is retried on the next call. The region list is
 * turned into maps keyed by resId by getRegionIDNameList and getRegionParam, both fed by
 * getRegionDetailList.
 */
package com.huawei.ies.south.localcache;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;
import com.huawei.ies.south.region.RegionBusiness;
import com.huawei.ies.south.region.RegionResponseModel;
import com.huawei.ies.south.region.RegionReturnModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.ibatis.cache.CacheException;
import org.ehcache.Cache;
import org.ehcache.CacheManager;
import org.ehcache.config.builders.CacheConfigurationBuilder;
import org.ehcache.config.builders.CacheManagerBuilder;
import org.ehcache.config.builders.ExpiryPolicyBuilder;
import org.ehcache.config.builders.ResourcePoolsBuilder;
import org.springframework.stereotype.Component;

@Component

public final class RegionCache {

    /**
     * 缓存key 注册区域存储key值
     */
    public static final String REGION_G_REGION_MAP_KEY = "regionGMap";

    /**
     * 缓存key 全量区域信息的key值
     */
    public static final String REGION_ALL_INFO = "regionAllInfo";

    /**
     * 全量查询区域链接中每个区域信息中代表区域名称的key值
     */
    public static final String REGION_NAME = "name";

    /**
     * 1区模式
     */
    public static final String SINGLE_REGION = "SINGLE_REGION";
    /**
     * 多区模式
     */
    public static final String MUTI_REGION = "MUTI_REGION";
    /**
     * 1区ResId
     */
    public static final String GLOBAL_ID = "1";
    /**
     * 1区Name
     */
    public static final String GLOBAL_NAME = "Global";

    /**
     * Rca服务返回信息
     */
    public static final String REGIONNAME = "name";
    /**
     * Keys into per-region parameter maps: ip and port serve management access, gRegionIp and
     * gRegionPort serve AP access, and resId holds the region id.
     */
    public static final String REGIONIP = "ip";
    public static final String REGIONPORT = "port";
    public static final String REGIONIPFORAP = "gRegionIp";
    public static final String REGIONPORTFORAP = "gRegionPort";
    public static final String REGIONID = "resId";

    /**
     * rca service return none IP find Exception code
     */
    public static final String RCA_THIRD_SERVICE_ERROR = "SouthCBB.GetRegion.ThirdServiceError";

    private static final SouthLog LOG = SouthLogFactory.getLogger(RegionCache.class);

    /**
     * Return code marking a successful region query; only results carrying it are cached.
     */
    private static final String RETCODE_SC = "00000000";

    /**
     * Built at class load, so the caches are set up before the first getInstance call.
     */
    private static final RegionCache INSTANCE = new RegionCache();

    private static final String CACHE_NAME_ALL_REGIONINFO = "ALL_REGION";

    private static final String CACHE_NAME_GLOBAL_REGIONINFO = "GLOBAL_REGION";

    // ehcache CacheManager
    private static CacheManager regionCacheManager = null;

    private RegionBusiness regionBusiness = new RegionBusiness();

    /**
     * Holds at most one entry, stored under REGION_ALL_INFO.
     */
    private Cache<String, RegionReturnModel> allRegionInfoCache = null;

    /**
     * Holds at most one entry, the proxy region map stored under REGION_G_REGION_MAP_KEY.
     */
    private Cache<String, Map> globalRegionInfoCache = null;

    private RegionCache() {
        init();
    }

    private void init() {
        try {
            LOG.debug("init cache start");
            // build(true) initializes the manager so caches can be fetched and created
            // immediately; each cache holds up to 30 heap entries, and an entry written at second
            // 0 is still a hit at second 299 but is gone and refetched after 300.
            regionCacheManager = CacheManagerBuilder.newCacheManagerBuilder().withCache(CACHE_NAME_ALL_REGIONINFO,
                    CacheConfigurationBuilder
                            .newCacheConfigurationBuilder(String.class, RegionReturnModel.class,
                                    ResourcePoolsBuilder.heap(30L))
                            .withExpiry(ExpiryPolicyBuilder.timeToLiveExpiration(Duration.ofSeconds(300L))).build())
                    .build(true);
            allRegionInfoCache = regionCacheManager.getCache(CACHE_NAME_ALL_REGIONINFO, String.class,
                    RegionReturnModel.class);

            // The second cache is added to the already running manager with the same size and
            // expiry; if this call fails, allRegionInfoCache is already set while this field stays
            // null.
            globalRegionInfoCache = regionCacheManager.createCache(CACHE_NAME_GLOBAL_REGIONINFO,
                    CacheConfigurationBuilder.newCacheConfigurationBuilder(String.class, Map.class,
                            ResourcePoolsBuilder.heap(30L))
                            .withExpiry(ExpiryPolicyBuilder.timeToLiveExpiration(Duration.ofSeconds(300L))).build());
            LOG.debug("init cache finish");
        } catch (IllegalStateException e) {
            LOG.error("CBB regionCache init IllegalStateException :" + e.getMessage());
        } catch (CacheException e) {
            LOG.error("CBB regionCache init CacheException :" + e.getMessage());
        }
    }

    /**
     * Emptying both caches forces the next read of each to refetch.
     */
    public void clearAllCache() {
        if (allRegionInfoCache != null) {
            allRegionInfoCache.clear();
        }
        if (globalRegionInfoCache != null) {
            globalRegionInfoCache.clear();
        }
    }

    public static RegionCache getInstance() {
        return INSTANCE;
    }

    /**
     * 获取全量区域参数缓存
     *
     * @return Map<String, Map < String, String>>{key -&gt;resId value -&gt; { key -&gt;name value-&gt;fullName} }
     */
    public Map<String, Map<String, String>> getAllCachedRegionParam() {
        LOG.debug("getAllCachedRegionParam");
        if (allRegionInfoCache == null) {
            LOG.error("CBB getAllCachedRegionParam() Cache is null, init exception");
            // Passing null makes getRegionDetailList fetch from RegionBusiness on this call
            // without caching.
            return getRegionParam(null);
        } else {
            RegionReturnModel regionRetModel = allRegionInfoCache.get(REGION_ALL_INFO);
            if (regionRetModel != null) {
                return getRegionParam(regionRetModel);
            } else {
                // Miss path: a fetched model with a non-success code is not cached but is still
                // converted, so its data is still returned.
                regionRetModel = updateRegionCache();
                if (regionRetModel == null) {
                    LOG.error("CBB getAllCachedRegionParam() updateRegionCache is null");
                    // Only a null fetch gives an empty map here.
                    return new HashMap<String, Map<String, String>>();
                }
                return getRegionParam(regionRetModel);
            }
        }
    }

    /**
     * 获取全量区域信息缓存
     *
     * @return RegionReturnModel
     */
    public RegionReturnModel getAllCachedRegionInfo() {
        LOG.debug("getAllCachedRegionInfo");
        if (allRegionInfoCache == null) {
            LOG.error("CBB getAllCachedRegionInfo() Cache is null! cache manager init exception");
            // No cache available, so every call queries RegionBusiness.
            return regionBusiness.getRegions();
        } else {
            RegionReturnModel regionInfo = allRegionInfoCache.get(REGION_ALL_INFO);
            if (regionInfo != null) {
                return regionInfo;
            } else {
                regionInfo = updateRegionCache();
                if (regionInfo == null) {
                    LOG.error("CBB getAllCachedRegionInfo() updateRegionCache is null");
                }
                // May be null, or an uncached model whose code is not RETCODE_SC.
                return regionInfo;
            }
        }
    }

    /**
     * 获取全量区域
     *
     * @return Map<String, String> { key -&gt;resId value -&gt;fullName  }
     */
    public Map<String, String> getAllCacheRegionIDName() {
        LOG.debug("getAllCacheRegionIDName");
        if (allRegionInfoCache == null) {
            LOG.error("CBB getAllCacheRegionIDName() Cache is null! cache manager init exception");
            return getRegionIDNameList(null);
        } else {
            RegionReturnModel regionRetModel = allRegionInfoCache.get(REGION_ALL_INFO);

            if (regionRetModel != null) {
                return getRegionIDNameList(regionRetModel);
            } else {
                regionRetModel = updateRegionCache();
                if (regionRetModel == null) {
                    LOG.error("CBB getAllCacheRegionIDName() updateRegionCache is null!");
                    return new HashMap<String, String>();
                }
                return getRegionIDNameList(regionRetModel);
            }
        }
    }

    public Map<String, String> getCachedProxyRegionInfo() {
        LOG.debug("getCachedProxyRegionInfo");
        if (globalRegionInfoCache == null) {
            // No cache available, so every call asks RegionBusiness directly.
            return regionBusiness.getCachedProxyRegionInfo();
        } else {
            Map<String, String> gRegionMap = globalRegionInfoCache.get(REGION_G_REGION_MAP_KEY);
            if (gRegionMap != null) {
                return gRegionMap;
            } else {
                gRegionMap = updateGlobalRegionCache();
                // updateGlobalRegionCache returns null only when RegionBusiness did; an empty map
                // passes through and is returned as is.
                if (gRegionMap == null) {
                    return new HashMap<String, String>();
                }
                LOG.info("111southtest: getCachedProxyRegionInfo {}", JsonUtil.parse2JsonStr(gRegionMap));
                return gRegionMap;
            }
        }
    }

    private Map<String, String> updateGlobalRegionCache() {
        LOG.debug("updateGlobalRegionCache");
        Map<String, String> gRegionMap = regionBusiness.getCachedProxyRegionInfo();
        // Only a non-empty map is cached, so a null or empty answer is fetched again on the next
        // call.
        if (gRegionMap != null && gRegionMap.size() != 0) {
            globalRegionInfoCache.put(REGION_G_REGION_MAP_KEY, gRegionMap);
            LOG.debug("globalRegionInfoCache updated.");
        } else {
            LOG.warn("updateGlobalRegionCache(), get proxy region info failed.");
        }
        return gRegionMap;
    }

    /**
     * 更新区域信息缓存
     *
     * @return RegionReturnModel 更新区域信息
     */
    private RegionReturnModel updateRegionCache() {
        LOG.debug("updateRegionCache");
        RegionReturnModel regionDetail = regionBusiness.getRegions();
        // Cached only when the return code equals RETCODE_SC; any other model is still returned to
        // the caller.
        if (regionDetail != null && RETCODE_SC.equals(regionDetail.getRetCode())) {
            allRegionInfoCache.put(REGION_ALL_INFO, regionDetail);
            LOG.debug("allRegionInfoCache.put(REGION_ALL_INFO, regionDetail);");
        } else {
            LOG.warn("updateRegionCache(), get region info failed.");
        }
        return regionDetail;
    }

    /**
     * 将区域返回值中的区域列表转换成Map<String, String>
     *
     * @param regionRetModel 区域返回值
     * @return Map<String   ,   String> { key -&gt;resId value -&gt;fullName  }
     */
    private Map<String, String> getRegionIDNameList(RegionReturnModel regionRetModel) {
        LOG.debug("getRegionIDNameList");
        List<RegionResponseModel> regionDetailList = getRegionDetailList(regionRetModel);

        Map<String, String> regionIDNameMap = new HashMap<>();
        for (RegionResponseModel regionModel : regionDetailList) {
            // Regions sharing a resId overwrite each other, the later one in the list wins.
            regionIDNameMap.put(regionModel.getResId(), regionModel.getName());
        }
        LOG.debug("getRegionIDNameList: regionIDNameMap is {}", JsonUtil.parse2JsonStr(regionIDNameMap));
        return regionIDNameMap;
    }

    /**
     * 转换区域信息为Map<String, Map<String, String>>
     *
     * @param regionDetail 区域信息详情
     * @return {KEY-&gt;区域id VALUE -&gt;{NAME-&gt; fullname}}
     */
    private HashMap<String, Map<String, String>> getRegionParam(RegionReturnModel regionDetail) {
        LOG.debug("getRegionParam {}", JsonUtil.parse2JsonStr(regionDetail));
        HashMap<String, Map<String, String>> regionParamInfoMap = new HashMap<>();
        List<RegionResponseModel> regionDetailList = getRegionDetailList(regionDetail);
        for (RegionResponseModel regionModel : regionDetailList) {
            Map<String, String> paramInfo = regionModel.getParamInfo();
            // Regions without parameters still get an entry: resId "2" named "R2" with no
            // parameters yields {"2": {"name": "R2"}}.
            if (MapUtils.isEmpty(paramInfo)) {
                LOG.warn("CBB getRegionParam() ParamInfo is null, return is {}", JsonUtil.parse2JsonStr(regionModel));
                paramInfo = new HashMap<>();
            }
            // The region name is added under "name", overwriting any "name" already in the
            // parameters.
            paramInfo.put(REGION_NAME, regionModel.getName());
            regionParamInfoMap.put(regionModel.getResId(), paramInfo);
        }
        LOG.debug("getRegionParam: regionParamInfoMap is {}", JsonUtil.parse2JsonStr(regionParamInfoMap));
        return regionParamInfoMap;
    }

    /**
     * 返回区域信息列表
     *
     * @param regionDetail 区域信息详情，为空时重新查询
     * @return 区域信息列表，无数据时返回空列表
     */
    private List<RegionResponseModel> getRegionDetailList(RegionReturnModel regionDetail) {
        RegionReturnModel regionDetailTemp = regionDetail;
        if (regionDetail == null) {
            // A null argument means fetch now; the fetched result is not put in the cache here.
            regionDetailTemp = regionBusiness.getRegions();
        }
        // A null result or empty data list yields an empty list rather than null, so callers can
        // loop without checks.
        if (regionDetailTemp == null || CollectionUtils.isEmpty(regionDetailTemp.getData())) {
            LOG.error("CBB getRegionParam() return is EMPTY");
            return new ArrayList<>(0);
        }
        return regionDetailTemp.getData();
    }

}
