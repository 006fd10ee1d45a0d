/*
 * Sends REST calls through the platform rest client. Each public entry point first copies the
 * caller's parameters into a fresh RestfulParametes that is sure to carry a Content-Type header.
 * It then hands off to doRealRequest, which adds tracing headers when the current thread carries a
 * diagnosis context and dispatches on the HTTP method. doRealRequest also turns any
 * ServiceException into a new wrapped one after logging it and, when there is a diagnosis context,
 * reporting it. The default header map is static and shared by all calls.
 */
package com.huawei.clouddragon.testsouthcbbservice.dorequest;

import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.snb.sdk.diagnosis.log.DiaLogThreadCache;
import com.huawei.cloudsop.snb.sdk.diagnosis.log.RestCallInfo;
import com.huawei.cloudsop.snb.sdk.diagnosis.rest.DiagnosisMgr;
import com.huawei.cloudsop.snb.sdk.enums.RetCode;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 调用restful服务
 *
 */
@Component
public class RestServiceImpl
{
    private static final OssLog LOG = OssLogFactory.getLog(RestServiceImpl.class);

    /**
     * The only instance state of this component, reached just through its getter and setter; the
     * static request methods never read it.
     */
    private String content;

    /**
     * Default headers, filled once in the static block below; getRestfulParametes either merges
     * them into a request's headers or, when it has none, installs this same map object.
     */
    private static final Map<String, String> HEADER = new HashMap<>();

    static
    {
        HEADER.put("Content-Type", "application/json");
    }

    /**
     * 执行rest请求.
     *
     * @param url restful地址
     * @param param 参数
     * @param method 支持DELETE，PATCH，POST，GET，PUT
     * @param options 可以为null
     * @return RestfulResponse restful返回
     * @throws ServiceException 自定义异常
     */
    public static RestfulResponse doRequest(String url, RestfulParametes param, RequestMethod method, RestfulOptions options)
            throws ServiceException
    {
        RestfulParametes restfulParams = getRestfulParametes(param);

        // Differs from doRequestWithoutAuth only in wrapping the rest instance in RestAdapter
        // before the call.
        return doRealRequest(new RestAdapter(RestfulFactory.getRestInstance()), url, restfulParams, method, options);
    }


    public static RestfulResponse doRequest(String url, RestfulParametes param, RequestMethod method, RestfulOptions options,
            Map<String, String> chainHeader) throws ServiceException
    {

        // A chain header map replaces the whole header map of param, which changes the caller's
        // object; the copy step then adds the default Content-Type if that map lacks one.
        if (chainHeader == null) {
            return doRequest(url, param, method, options);
        }
        else {
            param.setHeaderMap(chainHeader);
            return doRequest(url, param, method, options);
        }
    }

    
    /**
     * 执行rest请求.
     * 
     * @param url restful地址
     * @param param 参数
     * @param method 支持DELETE，PATCH，POST，GET，PUT
     * @param options 可以为null
     * @return RestfulResponse restful返回
     * @throws ServiceException 自定义异常
     */
    public static RestfulResponse doRequestWithoutAuth(String url, RestfulParametes param, RequestMethod method,
            RestfulOptions options) throws ServiceException
    {
        RestfulParametes restfulParams = getRestfulParametes(param);
        Restful restful = RestfulFactory.getRestInstance();
        return doRealRequest(restful, url, restfulParams, method, options);
    }

    /**
     * Builds the request object actually sent, taking the header map, query map and raw body from
     * param when param is not null; with a null param only the default header is set.
     */
    private static RestfulParametes getRestfulParametes(RestfulParametes param)
    {
        RestfulParametes restfulParams = new RestfulParametes();
        if (null != param) {
            restfulParams.setHeaderMap(param.getHeaderMap());
            restfulParams.setParamMap(param.getParamMap());
            restfulParams.setRawData(param.getRawData());
        }

        // Headers without a Content-Type get the defaults merged in, so {Accept=x} becomes
        // {Accept=x, Content-Type=application/json}; headers that already have one are left alone;
        // no header map at all gets the shared default map itself. The key check is
        // case-sensitive, so a lower-case content-type key still gets the default added.
        if ((restfulParams.getHeaderMap() != null) && (!restfulParams.getHeaderMap().containsKey("Content-Type"))) {
            restfulParams.getHeaderMap().putAll(getHeader());
        }
        else if (restfulParams.getHeaderMap() == null) {
            restfulParams.setHeaderMap(getHeader());
        }
        return restfulParams;
    }

    /**
     * do rest call.
     * 
     * @param restful rest instance
     * @param url request url
     * @param param parameter
     * @param method request method
     * @param options rest call parameter
     * @return rest call response
     * @throws ServiceException when the method is unsupported or the rest call fails
     */
    private static RestfulResponse doRealRequest(Restful restful, String url, RestfulParametes param, RequestMethod method,
            RestfulOptions options) throws ServiceException
    {
        // get diagnosis context header map.
        Map<String, String> headerMap = DiaLogThreadCache.getDiagHeaderMap();
        RestfulParametes restfulParametes = param;

        // Trace headers are added only when the thread has a non-empty diagnosis header map: the
        // business id comes from the thread cache and the business name is copied from that map.
        if (MapUtils.isNotEmpty(headerMap)) {
            if (restfulParametes == null) {
                restfulParametes = new RestfulParametes();
            }
            restfulParametes.putHttpContextHeader("x-trace-bizid",
                    DiaLogThreadCache.getId());
            restfulParametes.putHttpContextHeader("x-trace-business",
                    headerMap.get("x-trace-business"));
        }

        try {
            RestfulResponse response;

            switch (method) {
            case POST:
                response = restful.post(url, restfulParametes, options);
                break;
            case GET:
                response = restful.get(url, restfulParametes, options);
                break;
            case PUT:
                response = restful.put(url, restfulParametes, options);
                break;
            case DELETE:
                response = restful.delete(url, restfulParametes, options);
                break;
            case PATCH:
                response = restful.patch(url, restfulParametes, options);
                break;
            // This exception is caught by the catch below, so an unsupported method is handled
            // like a failed call: logged, reported to diagnosis when there is context, and
            // wrapped.
            default:
                LOG.error("Unsupported method: {}", method);
                throw new ServiceException("Unsupported method.");
            }

            return response;
        }
        catch (ServiceException e) {
            LOG.error("ER restful call has occurred an error: {}.", e.getMessage());
            // Reported as a dependency error with the tenant name taken from the diagnosis
            // context.
            if (MapUtils.isNotEmpty(headerMap)) {
                RestCallInfo callInfo = new RestCallInfo(url, method, RetCode.FAILED_FOR_DEPENDS_ERROR);
                callInfo.setTenantName(headerMap.get("Tenant-Name"));
                DiagnosisMgr.exceptionProcess(callInfo, e);
            }
            // Every ServiceException from the call reaches callers as a new one with the original
            // as its cause.
            throw new ServiceException("ER restful call has occurred an error", e);

        }
    }

    /**
     * Returns the shared map itself, so changes made through it alter the defaults of every later
     * request.
     */
    public static Map<String, String> getHeader()
    {
        return HEADER;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
