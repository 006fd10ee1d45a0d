/*
 * Fetches the communication parameters of a device over REST in two GETs: first the commparam
 * query, keyed by nativeId or systemId plus protocol, then an instance lookup by the returned
 * systemId to get its IP. In the returned bean, the plaintext paramInfo is replaced by an
 * encrypted char array and ip is filled in. Each failure on the way is logged and yields null, and
 * failed requests also add a call-chain failure record. The singleton keeps no state between
 * calls.
 */
package com.huawei.cloudsop.snb.southcbb.router;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.journal.SouthCallChain;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;
import com.huawei.cloudsop.snb.southcbb.constants.CommonConstant;
import com.huawei.cloudsop.snb.southcbb.util.EncryptUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

public final class QueryCommunicationParam
{
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(QueryCommunicationParam.class);
    
    private static final String QUERY_URL = "/rest/ies/systemaccesspoint/v1/commparam";
    
    private static final String SYSTEM_QUERY_URL = "/rest/ies/systemaccesspoint/v1/instancebyid/";
    
    /**
     * Eagerly built shared instance; the class has no mutable fields, so concurrent callers share
     * nothing but constants.
     */
    private static final QueryCommunicationParam INST = new QueryCommunicationParam();
    
    private QueryCommunicationParam() {}
    
    public static QueryCommunicationParam getInstance()
    {
        return INST;
    }
    
    public CommunicationParamBean queryCommunicationParam(String nativeId, String systemId, String protocol)
    {
        LOGGER.info("queryCommunicationParam() - Begin : nativeId: {}, systemId: {}", nativeId, systemId);
        Map<String, String> paramMap = new HashMap<>();
        // nativeId wins when both are given. (null, "s1", "snmp") sends systemId=s1 and
        // protocol=snmp, while ("n1", "s1", "snmp") sends only nativeId=n1 and the protocol,
        // dropping systemId.
        if (nativeId != null) {
            paramMap.put("nativeId", nativeId);
        } else {
            paramMap.put("systemId", systemId);
        }
        paramMap.put("protocol", protocol);
        return queryCommunicationParam(paramMap);
    }
    
    public CommunicationParamBean queryCommunicationParam(String nativeId, String protocol)
    {
        LOGGER.info("queryCommunicationParam() - Begin : nativeId = {}, protocol={}", nativeId, protocol);
        Map<String, String> paramMap = new HashMap<>();
        // Unlike the three-argument form, nativeId is put in even when it is null.
        paramMap.put("nativeId", nativeId);
        paramMap.put("protocol", protocol);
        return queryCommunicationParam(paramMap);
    }
    
    private CommunicationParamBean queryCommunicationParam(Map<String, String> paramMap)
    {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(CommonConstant.HEADERMAP_TYPE, CommonConstant.HEADERMAP_VALUE);
        
        RestfulParametes restParams = new RestfulParametes();
        restParams.setHeaderMap(headerMap);
        // The same RestfulParametes, with its headers and query map, is handed on and reused for
        // the second request in getSystemMasterIpBySystemId.
        restParams.setParamMap(paramMap);
        
        RestfulResponse response = null;
        try
        {
            response = RestServiceImpl.doRequest(QUERY_URL, restParams, RequestMethod.GET, null);
        }
        catch (ServiceException e)
        {
            // A thrown request leaves response null, so control also reaches the failure branch
            // below, giving two call-chain records and two error logs for one failure.
            SouthCallChain.getCallChainRecord(CommonConstant.CALL_CHANIN_EXCEPTION, "failed to queryCommunicationParam, ServiceException", CommonConstant.CALL_CHANIN_FAILED);
            LOGGER.error("failed to queryCommunicationParam, ServiceException");
        }
        CommDataResponse commDataResponse;
        // Only status 200 with a non-empty body counts as success; any other status, including
        // other 2xx codes, takes the failure path.
        if ((null != response) && (response.getStatus() == 200) && (!StringUtils.isEmpty(response.getResponseContent())))
        {
            commDataResponse = JsonUtil.parse2Bean(response.getResponseContent(), CommDataResponse.class);
            // A body that does not parse into CommDataResponse returns null without a call-chain
            // record.
            if (null == commDataResponse)
            {
                LOGGER.error("queryCommunicationData() - End : input={}, json convert data to java object failed!, return={}", QUERY_URL + paramMap);
                
                return null;
            }
            return getCommunicationParam(commDataResponse, restParams);
        }
        SouthCallChain.getCallChainRecord(CommonConstant.CALL_CHANIN_EXCEPTION, "failed to queryCommunicationParam", CommonConstant.CALL_CHANIN_FAILED);
        LOGGER.error("queryCommunicationParam() - End : input={}, Query failed.", QUERY_URL + paramMap);
        
        return null;
    }
    
    private CommunicationParamBean getCommunicationParam(CommDataResponse commDataResponse, RestfulParametes restParams)
    {
        CommunicationParamBean data = commDataResponse.getData();
        if ((null == data) || (null == data.getParamInfo()))
        {
            LOGGER.error("queryCommunicationData() - End : input={}, json convert data to java object failed!, return={}", QUERY_URL + restParams.getParamMap());
            
            return null;
        }
        // Two separate copies are taken: paramInfo is kept only so it can be wiped on the failure
        // paths, and encryption works on its own copy.
        char[] paramInfo = data.getParamInfo().toCharArray();
        char[] chParamInfo = EncryptUtil.encrypt(data.getParamInfo().toCharArray());
        // The plaintext string is dropped from the bean right after encryption and before any
        // check, so the bean leaves this method holding only the encrypted form.
        data.setParamInfo(null);
        // EncryptUtil.encrypt returns null on a cipher error and an empty array for null input, so
        // both count as failure.
        if ((chParamInfo == null) || (chParamInfo.length == 0))
        {
            LOGGER.error("encrypt paramInfo fail...");
            EncryptUtil.clearMessage(paramInfo);
            return null;
        }
        // The IP lookup runs only after encryption has succeeded; if it yields null, both arrays
        // are wiped and nothing is returned.
        String ip = getSystemMasterIpBySystemId(data.getSystemId(), restParams);
        if (null == ip)
        {
            EncryptUtil.clearMessage(paramInfo);
            EncryptUtil.clearMessage(chParamInfo);
            return null;
        }
        data.setChParamInfo(chParamInfo);
        data.setIp(ip);
        LOGGER.info("query communication parameter success!");
        
        return data;
    }
    
    /**
     * Returns the record's "ip" field as text, or null when the record has none.
     */
    private String getSystemMasterIpBySystemId(String systemId, RestfulParametes restParams)
    {
        // As in the first query, a ServiceException leaves response null and also reaches the
        // failure records below.
        RestfulResponse response = null;
        try
        {
            response = RestServiceImpl.doRequest(SYSTEM_QUERY_URL + systemId, restParams, RequestMethod.GET, null);
        }
        catch (ServiceException e)
        {
            SouthCallChain.getCallChainRecord(CommonConstant.CALL_CHANIN_EXCEPTION, "failed to getSystemMasterIpBySystemId, ServiceException", CommonConstant.CALL_CHANIN_FAILED);
            LOGGER.error("failed to getSystemMasterIpBySystemId, ServiceException");
        }
        if ((null != response) && (response.getStatus() == 200) && (!StringUtils.isEmpty(response.getResponseContent())))
        {
            Map<String, Object> systemInfo = JsonUtil.parse2Map(response.getResponseContent());
            // An empty JSON object is treated as a failed parse, while a parsed object without an
            // ip entry gives null below with no error log.
            if ((null == systemInfo) || (systemInfo.isEmpty()))
            {
                LOGGER.error("getSystemMasterIpBySystemId()- json convert to map failed!");
                
                return null;
            }
            return Objects.toString(systemInfo.get("ip"), null);
        }
        SouthCallChain.getCallChainRecord(CommonConstant.CALL_CHANIN_EXCEPTION, "failed to getSystemMasterIpBySystemId", CommonConstant.CALL_CHANIN_FAILED);
        LOGGER.error("getSystemMasterIpBySystemId()- query system info failed!");
        
        return null;
    }
}
