/*
 * Sends REST requests through RestServiceImpl.doRequest, choosing between IR and a specific ER
 * address. The IR route uses null options. The ER route uses RestfulOptions with a host and port.
 * The two overloads that take an ip use the caller's address and port. The other two read the
 * backend address via getBackendERIP and use the fixed BACKEND_ER_PORT. ServiceException from the
 * request propagates to the caller.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.IPUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Restful通用工具类
 * 
 */
public abstract class RestUtils {
    /**
     * 后台ER对应端口
     */
    public static final int BACKEND_ER_PORT = 26330;
    private static final SouthLog LOG = SouthLogFactory.getLogger(RestUtils.class);
    /**
     * Name of the system environment variable that getBackendERIP reads to find the backend ER
     * address.
     */
    private static final String IP_ENVS = "globalBackendLBFloatIPAddr";

    // restful接口,参数为url,请求类型，请求IPAddr，请求端口，请求参数
    // @throws ServiceException
    // ip为空时走IR,否则走指定的ER
    public static RestfulResponse interactInEROrIR(final String url, final RequestMethod requestType, final String ip,
        final int port, final RestfulParametes parameters) throws ServiceException {
        RestfulResponse response = null;

        // An empty or null ip sends the request through IR. In that case the port argument is
        // ignored.
        if (StringUtils.isEmpty(ip)) {
            LOG.info("restful request through IR, url = {}", url);
            response = RestServiceImpl.doRequest(url, parameters, requestType, null);

        }
        else {
            LOG.info("restful request through ER, url = {}", url);
            // Setting host and port in the options is what sends the request to the chosen ER
            // instead of IR.
            RestfulOptions options = new RestfulOptions();
            options.setHost(ip);
            options.setPort(port);
            response = RestServiceImpl.doRequest(url, parameters, requestType, options);
        }

        return response;
    }

    // restful接口,参数为url,请求类型，请求IPAddr，请求端口(不带参数)
    // @throws ServiceException
    // ip为空时走IR,否则走指定的ER
    public static RestfulResponse interactInEROrIR(final String url, final RequestMethod requestType, final String ip,
        final int port) throws ServiceException {
        RestfulResponse response = null;

        if (StringUtils.isEmpty(ip)) {
            LOG.info("restful request through IR, url = {}", url);
            // Passes null parameters, so the request goes out without RestfulParametes.
            response = RestServiceImpl.doRequest(url, null, requestType, null);

        }
        else {
            LOG.info("restful request through ER, url = {}", url);
            RestfulOptions options = new RestfulOptions();
            options.setHost(ip);
            options.setPort(port);
            response = RestServiceImpl.doRequest(url, null, requestType, options);
        }

        return response;
    }

    // restful接口,参数为url,请求类型，请求参数 (后台ERIP,端口确定, 参数可选)
    // @throws ServiceException
    // 优先使用后台ER
    public static RestfulResponse interactInEROrIR(final String url, final RequestMethod requestType,
        final RestfulParametes parameters) throws ServiceException {
        RestfulResponse response = null;
        String ip;

        // 获取后台ERIP地址
        ip = getBackendERIP();

        // Falls back to IR whenever the environment variable is unset, empty or not a valid IP,
        // because getBackendERIP returns null in all three cases.
        if (StringUtils.isEmpty(ip)) {
            LOG.info("restful request through IR, url = {}", url);
            response = RestServiceImpl.doRequest(url, parameters, requestType, null);
        }
        else {
            LOG.info("restful request through ER, url = {}", url);
            RestfulOptions options = new RestfulOptions();
            options.setHost(ip);
            // The ER port is always 26330 on this route, and no caller can change it.
            options.setPort(BACKEND_ER_PORT);
            response = RestServiceImpl.doRequest(url, parameters, requestType, options);
        }
        return response;
    }

    // restful接口,参数为url,请求类型, (后台ERIP,端口确定, 不带参数)
    // @throws ServiceException
    // 优先使用后台ER
    public static RestfulResponse interactInEROrIR(final String url, final RequestMethod requestType)
        throws ServiceException {
        RestfulResponse response = null;
        String ip;

        // 获取后台ERIP地址
        ip = getBackendERIP();

        if (StringUtils.isEmpty(ip)) {
            LOG.info("restful request through IR, url = {}", url);
            response = RestServiceImpl.doRequest(url, null, requestType, null);
        }
        else {
            LOG.info("restful request through ER, url = {}", url);
            RestfulOptions options = new RestfulOptions();
            options.setHost(ip);
            options.setPort(BACKEND_ER_PORT);
            response = RestServiceImpl.doRequest(url, null, requestType, options);
        }
        return response;
    }

    public static String getBackendERIP() {
        // Read on every call rather than cached, so a change to the environment value takes effect
        // on the next request.
        String ip = SystemUtil.getenv(IP_ENVS);
        if (StringUtils.isEmpty(ip)) {
            return null;
        }
        // Returns null instead of the raw value when IPUtil.checkIP rejects it, which sends
        // callers down the IR route.
        if (!IPUtil.checkIP(ip)) {
            LOG.info("System param is not matched a format ipAddr");
            return null;
        }
        return ip;
    }

}
