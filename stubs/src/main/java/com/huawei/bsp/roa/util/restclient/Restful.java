/*
 * Stand-in for the platform SDK REST client: one method per HTTP method.
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public interface Restful {
    RestfulResponse get(String url, RestfulParametes param, RestfulOptions options) throws ServiceException;

    RestfulResponse post(String url, RestfulParametes param, RestfulOptions options) throws ServiceException;

    RestfulResponse put(String url, RestfulParametes param, RestfulOptions options) throws ServiceException;

    RestfulResponse delete(String url, RestfulParametes param, RestfulOptions options) throws ServiceException;

    RestfulResponse patch(String url, RestfulParametes param, RestfulOptions options) throws ServiceException;
}
