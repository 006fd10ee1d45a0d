/*
 * Registers this process's plugin with the driver router by POSTing its DriverInfo as JSON,
 * retrying until the service accepts it. run serializes the info once into request parameters with
 * a JSON content type, then loops on sendRequest, sleeping a minute after each failed attempt.
 * sendRequest reports success only for HTTP 200 with a body whose retCode is all zeros. Every
 * other outcome is logged, and transport failures are also recorded in the call chain.
 */
package com.huawei.cloudsop.snb.southcbb.plugin;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.journal.SouthCallChain;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;
import com.huawei.cloudsop.snb.southcbb.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMethod;

public class RegisterPluginThread implements Runnable
{
    private String registerLabel = null;
    
    /**
     * Retry interval in milliseconds: 60 * 1000 = 60 s.
     */
    private static final int REGISTER_SPACE = 60 * 1000;
    
    private static final String REGISTER_URL = "/rest/ies/driverrouter/v1/drivers/instance";
    
    private DriverInfo pluginInfo = null;
    
    private static final String CALL_CHANIN_EXCEPTION = "32001";
    
    private static final String CALL_CHANIN_FAILED = "1";
    
    public static final String HEADERMAP_TYPE = "Content-Type";
    
    public static final String HEADERMAP_VALUE = "application/json;charset=UTF-8";
    
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(RegisterPluginThread.class);
    
    public RegisterPluginThread(DriverInfo pluginInfo, String registerLabel)
    {
        this.pluginInfo = pluginInfo;
        this.registerLabel = registerLabel;
    }
    
    @Override
    public void run()
    {
        // The process name only tags log messages, here and in sendRequest.
        String instanceId = AppUtil.getInstance().getProcessName();
        LOGGER.info("start to register instanceId : {}, Plugin Label : {}", instanceId, registerLabel);
        // With nothing to register, the thread ends at once without retrying.
        if (null == pluginInfo)
        {
            LOGGER.error("Plugin Info is null, please check. Plugin Label : " + registerLabel);
            return;
        }
        // Serialized once; the same parameters are resent on every retry, so later changes to
        // pluginInfo are not picked up.
        String strParams = JsonUtil.parse2JsonStr(pluginInfo);
        RestfulParametes params = new RestfulParametes();
        params.setRawData(strParams);
        LOGGER.warn("Register Plugin. Plugin Label : " + registerLabel);
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put(HEADERMAP_TYPE, HEADERMAP_VALUE);
        params.setHeaderMap(headerMap);
        // The only way out is a true return from sendRequest; a RuntimeException counts as one
        // more failed attempt.
        while (true)
        {
            try
            {
                if (sendRequest(instanceId, params))
                {
                    return;
                }
            }
            catch (RuntimeException ex)
            {
                LOGGER.error("sendRequest register error.  Plugin Label : " + registerLabel);
            }
            try
            {
                Thread.sleep(REGISTER_SPACE);
            }
            catch (InterruptedException e)
            {
                LOGGER.error("failed to register error. Plugin Label : " + registerLabel);
            }
        }
    }
    
    private boolean sendRequest(String instanceId, RestfulParametes params)
    {
        RestfulResponse response = null;
        try
        {
            response = RestServiceImpl.doRequest(REGISTER_URL, params, RequestMethod.POST, null);
        }
        catch (ServiceException se)
        {
            // The response stays null after this, so the null branch below records the call chain
            // a second time for the same attempt.
            SouthCallChain.getCallChainRecord(CALL_CHANIN_EXCEPTION, "failed to sendRequest,ServiceException", CALL_CHANIN_FAILED);
            LOGGER.error("failed to sendRequest, ServiceException. Plugin Label : " + registerLabel);
        }
        // Covers both a thrown ServiceException and a null result from doRequest.
        if (null == response)
        {
            SouthCallChain.getCallChainRecord(CALL_CHANIN_EXCEPTION, "failed to sendRequest", CALL_CHANIN_FAILED);
            LOGGER.error("failed to sendRequest. Plugin Label : " + registerLabel);
            try
            {
                Thread.sleep(REGISTER_SPACE);
            }
            catch (InterruptedException e)
            {
                LOGGER.error("failed to register error. Plugin Label : " + registerLabel);
            }
            return false;
        }
        if (response.getStatus() == 200)
        {
            LOGGER.warn("Return Success,send request by instanceId = {}. Plugin Label : {}", instanceId, registerLabel);
            String data = response.getResponseContent();
            // Matches when the body contains "retCode" with a quoted run of zeros, e.g.
            // "retCode":"0" or "retCode":"", but not "retCode":"01" or an unquoted 0; '.' does not
            // cross line breaks, so a multi-line body never matches.
            String retCodeRegex = ".*\"retCode\":\"0*\".*";
            if (data != null && data.matches(retCodeRegex))
            {
                LOGGER.warn("succeed in registering connector : {}, Plugin Label : {}",
                    instanceId,
                    registerLabel);
                return true;
            }
        }
        // Reached for any non-200 status and for a 200 whose body is null or fails the pattern;
        // the retCode slot logs the HTTP status.
        LOGGER.error("Failed to register connector : {}, retCode : {}, retMsg : {}, Plugin Label : {}",
            instanceId,
            response.getStatus(),
            response.getResponseContent(),
            registerLabel);
        LOGGER.error("The connector will register again after 1 minute! Plugin Label : " + registerLabel);
        return false;
    }
}
