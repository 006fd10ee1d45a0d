/*
 * Reads region data from two REST endpoints through RestServiceImpl.doRequest, using GET with no
 * body or options. getRegions parses the full region list into a RegionReturnModel and answers
 * null on any failure. getCachedProxyRegionInfo unwraps a Result envelope, returns its first
 * entry, and answers an empty map on failure. The two methods share only the constant URLs and the
 * logger, so they can be called in any order.
 */
package com.huawei.ies.south.region;

import com.alibaba.fastjson.JSONException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.snb.sdk.utils.JsonUtil;
import com.huawei.ies.south.model.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;

@Component
public class RegionBusiness {

    private static final SouthLog LOG = SouthLogFactory.getLogger(RegionBusiness.class);

    /**
     * 获取区域信息
     */
    private static final String REGION_CACHE_URL = "/rest/resource/v1/proxy/regions";

    /**
     * 获取region信息
     */
    private static final String REGION_URL = "/rest/resource/v1/regions";

    /**
     * 成功返回码
     */
    private static final String SUCCESS_CODE = "00000000";


    public RegionReturnModel getRegions() {
        RestfulResponse regionResponse = null;
        RegionReturnModel regionReturnModel = null;

        try {
            regionResponse = RestServiceImpl.doRequest(REGION_URL, null, RequestMethod.GET, null);

            // Any status from 300 up (HttpStatus.MULTIPLE_CHOICES), for example 302 or 500, counts
            // as failure and yields null, as does a missing response.
            if (null == regionResponse || regionResponse.getStatus() >= HttpStatus.MULTIPLE_CHOICES.value()) {
                return regionReturnModel;
            }

            regionReturnModel = JsonUtil.parse(regionResponse.getResponseContent(), RegionReturnModel.class);

            return regionReturnModel;
        } catch (JSONException e) {
            // Parse and request failures are only logged; control falls through to return the
            // model, which is still null.
            LOG.error("CBB getRegions() JSONException.");
        } catch (ServiceException e) {
            LOG.error("CBB getRegions() ServiceException : {}",e.getMessage());
        }

        return regionReturnModel;
    }

    public Map<String, String> getCachedProxyRegionInfo() {
        RestfulResponse restfulResponse = null;
        try {
            restfulResponse = RestServiceImpl.doRequest(REGION_CACHE_URL, null, RequestMethod.GET, null);
        } catch (ServiceException e) {
            LOG.error("CBB getCachedProxyRegionInfo() bus Exception : {}, url : {}",e.getMessage(), REGION_CACHE_URL);
            // Every failure path returns a new empty map rather than null, so callers can test
            // isEmpty() to detect failure.
            return new HashMap<>();
        }
        if (null == restfulResponse || restfulResponse.getStatus() >= HttpStatus.MULTIPLE_CHOICES.value()) {
            LOG.error("CBB getCachedProxyRegionInfo() url is {}, Response is {}, httpCode is {}", REGION_CACHE_URL, JsonUtil.getJson(restfulResponse), null == restfulResponse ? null : restfulResponse.getStatus());
            return new HashMap<>();
        }

        Result<List<Map<String, String>>> result = com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil.parse2Bean(restfulResponse.getResponseContent(), new TypeReference<Result<List<Map<String, String>>>>() {
        });

        // The envelope must carry retCode 00000000 and a non-empty data list; anything else is
        // logged and treated as failure.
        if (null == result || !SUCCESS_CODE.equals(result.getRetCode()) || null == result.getData()
                || result.getData().isEmpty()) {
            LOG.error("CBB getCachedProxyRegionInfo() Response is abnormal : {}, url is {}", JsonUtil.getJson(result), REGION_CACHE_URL);
            return new HashMap<>();
        }

        // Only the first map is used: for data [{a},{b}] the caller gets {a}, and later entries
        // are dropped.
        return result.getData().get(0);
    }
}
