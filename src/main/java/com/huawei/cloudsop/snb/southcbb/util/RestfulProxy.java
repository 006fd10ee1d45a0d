/*
 * Wraps one REST call through RestServiceImpl into a RestResult that holds a status code plus
 * either the response body or a failure reason. The four-argument sendRequest always adds
 * authentication, while the five-argument form chooses between the authenticated and
 * unauthenticated calls.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.cloudsop.snb.southcbb.model.RestResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Restful代理类<br>
 *
 */
public final class RestfulProxy
{
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RestfulProxy.class);

    /**
     * Constructor
     */
    private RestfulProxy()
    {
        // do nothing
    }

    /**
     * 发起请求
     * 
     * @param url url
     * @param params params
     * @param method method
     * @param option option
     * @return RestResult<String>
     */
    public static RestResult<String> sendRequest(final String url, final RestfulParametes params,
        final RequestMethod method, final RestfulOptions option)
    {
        return sendRequest(url, params, method, option, true);
    }

    /**
     * 发起请求
     * 
     * @param url url
     * @param params params
     * @param method method
     * @param options options
     * @param isUseAuth isUseAuth是否补充auth
     * @return RestResult<String>
     */
    public static RestResult<String> sendRequest(final String url, final RestfulParametes params,
        final RequestMethod method, final RestfulOptions options, final boolean isUseAuth)
    {
        LOGGER.info("enter sendRequest()...");
        // Stays 0 when the call neither throws nor returns a response.
        int retCode = 0;
        RestResult<String> restResult = new RestResult<String>();
        RestfulResponse response = null;
        try
        {
            if (isUseAuth)
            {
                response = RestServiceImpl.doRequest(url, params, method, options);
            }
            else
            {
                response = RestServiceImpl.doRequestWithoutAuth(url, params, method, options);
            }
        }
        catch (ServiceException e)
        {
            // On a ServiceException, the HTTP code from the exception becomes the result code and
            // no data is set, because response stays null.
            retCode = e.getHttpCode();
            String errorMsg = "url is failed!";
            restResult.setReason(errorMsg);
            LOGGER.error("sendRequest() ServiceException : method={}, URL={}", method, url);
            LOGGER.error(errorMsg, e);
        }

        if (null != response)
        {
            // A returned response's status replaces any earlier code, so a 404 response yields
            // retCode 404 with its body as data.
            retCode = response.getStatus();
            restResult.setData(response.getResponseContent());
        }
        restResult.setRetCode(retCode);
        LOGGER.info("exit sendRequest()...");

        return restResult;
    }

}
