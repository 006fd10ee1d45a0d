/*
 * Stand-in for the platform token helper's REST adapter: a Restful that adds the service token
 * header X-Auth-Token to each call and hands it on to the wrapped Restful.
 */
package com.huawei.cloudsop.common.tokenhelper.util.rpc;

import com.huawei.bsp.biz.rest.TokenHelp;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public class RestAdapter implements Restful {
    private final Restful restful;

    public RestAdapter(Restful restful) {
        this.restful = restful;
    }

    private static RestfulParametes withToken(RestfulParametes param) {
        RestfulParametes params = param == null ? new RestfulParametes() : param;
        params.putHttpContextHeader("X-Auth-Token", TokenHelp.createServiceToken());
        return params;
    }

    @Override
    public RestfulResponse get(String url, RestfulParametes param, RestfulOptions options) throws ServiceException {
        return restful.get(url, withToken(param), options);
    }

    @Override
    public RestfulResponse post(String url, RestfulParametes param, RestfulOptions options) throws ServiceException {
        return restful.post(url, withToken(param), options);
    }

    @Override
    public RestfulResponse put(String url, RestfulParametes param, RestfulOptions options) throws ServiceException {
        return restful.put(url, withToken(param), options);
    }

    @Override
    public RestfulResponse delete(String url, RestfulParametes param, RestfulOptions options)
        throws ServiceException {
        return restful.delete(url, withToken(param), options);
    }

    @Override
    public RestfulResponse patch(String url, RestfulParametes param, RestfulOptions options)
        throws ServiceException {
        return restful.patch(url, withToken(param), options);
    }
}
