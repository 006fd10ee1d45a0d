/*
 * Stand-in for the platform SDK diagnosis manager: records the outcome of calls to the log.
 */
package com.huawei.cloudsop.snb.sdk.diagnosis.rest;

import com.alibaba.fastjson.JSON;
import com.huawei.cloudsop.snb.sdk.bean.Response;
import com.huawei.cloudsop.snb.sdk.diagnosis.log.RestCallInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMethod;

public final class DiagnosisMgr {
    private static final Logger LOG = LoggerFactory.getLogger(DiagnosisMgr.class);

    private DiagnosisMgr() {
    }

    public static void exceptionProcess(RestCallInfo callInfo, Exception exception) {
        LOG.warn("diagnosis: call failed: {}: {}", callInfo, exception.getMessage());
    }

    public static void exceptionProcess(String url, RequestMethod method, Response response, boolean isException) {
        LOG.warn("diagnosis: {} {} failed (exception={}): {}", method, url, isException, JSON.toJSONString(response));
    }

    public static void operNormalFinished(String url, RequestMethod method, String message) {
        LOG.info("diagnosis: {} {} finished: {}", method, url, message);
    }
}
