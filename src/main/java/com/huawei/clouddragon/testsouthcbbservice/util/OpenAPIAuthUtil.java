/*
 * Decides whether the caller of an HTTP request holds a given right. checkStaticAuth requires an
 * x-user-token header, has CommonTokenManager parse the token from the request, and joins the
 * token's role ids with "&". restCheckStaticAuth then sends a GET to the authorisation URL built
 * from the global object id, the right and the roles. Only a 200 response whose body is exactly
 * "true" returns true; every other outcome returns false. Remote failures are also written to the
 * call chain with CALL_CHANIN_EXCEPTION and CALL_CHANIN_FAILED.
 */
package com.huawei.clouddragon.testsouthcbbservice.util;

import com.google.common.base.Joiner;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.journal.SouthCallChain;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;
import com.huawei.cloudsop.common.tokenhelper.token.CommonTokenManager;
import com.huawei.cloudsop.common.tokenhelper.token.OMToken;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestMethod;

public class OpenAPIAuthUtil {

    public static final String CALL_CHANIN_EXCEPTION = "32001";
    public static final String CALL_CHANIN_FAILED = "1";
    private static final SouthLog LOG = SouthLogFactory.getLogger(OpenAPIAuthUtil.class);
    // 鉴权接口URL
    private static final String AUTH_URL = "/rest/plat/priv/v1/operations/auth/";
    // 当授权类型是static时此项为固定值global
    private static final String OBJ_ID = "global";

    /**
     * Role ids [3, 17] become "3&17", and an empty list becomes an empty string.
     */
    private static String getRoleIds(OMToken token) {
        List<Integer> roleIdList = token.getRoleIds();
        String roleIds = Joiner.on("&").join(roleIdList);
        return roleIds;
    }

    public static boolean checkStaticAuth(HttpContext context, String right) {
        HttpServletRequest request = context.getHttpServletRequest();
        if (request == null) {
            LOG.warn("HttpServletRequest in context is null.");
            return false;
        }

        // The header is only checked for presence here; the token itself is parsed from the
        // request by the token manager.
        String tokenStr = request.getHeader("x-user-token");
        if (tokenStr == null || tokenStr.isEmpty()) {
            LOG.warn("request has no token.");
            return false;
        }

        OMToken token = null;
        try {
            // Both a null token and an AuthServiceException end the check with false, before any
            // remote call is made.
            token = CommonTokenManager.getInstanse().parserOMToken(request);
            if (token == null) {
                LOG.error("check Auth Failed >> token is null");
                return false;
            }
        } catch (AuthServiceException e) {
            LOG.error("check Auth Failed >> getOIAToken failed");
            return false;
        }
        String roleIds = getRoleIds(token);
        if (roleIds == null) {
            LOG.error("check Auth Failed >> roleIds is null");
            return false;
        }

        LOG.info("checkStaticAuth() - roleIds={}", roleIds);

        // Static rights are always checked against the fixed object id global.
        return restCheckStaticAuth(OBJ_ID, right, roleIds);

    }


    private static boolean restCheckStaticAuth(String objId, String accId, String roles) {
        // For right "abc" and roles "3&17" the URL is
        // /rest/plat/priv/v1/operations/auth/global/abc/3&17.
        String url = AUTH_URL + objId + "/" + accId + "/" + roles;
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", "application/json");
        RestfulResponse response = null;

        try{
            response = RestServiceImpl.doRequest(url, restfulParametes, RequestMethod.GET, null);
        } catch(ServiceException e){
            // A send failure is recorded in the call chain before returning false, so callers see
            // only the boolean.
            SouthCallChain.getCallChainRecord(CALL_CHANIN_EXCEPTION,"checkStaticAuth() failed,ServiceException.",CALL_CHANIN_FAILED);
            LOG.error("checkStaticAuth() - static auth send failed! accId={}!", accId);
            return false;
        }

        if (response == null) {
            SouthCallChain.getCallChainRecord(CALL_CHANIN_EXCEPTION,"checkStaticAuth() failed,response is not 200.",CALL_CHANIN_FAILED);
            LOG.error("checkStaticAuth() - static auth send failed! accId={}!", accId);
            return false;
        }

        int status = response.getStatus();
        // Any status other than 200 is treated as a denial, including other 2xx codes.
        if (status != 200) {
            SouthCallChain.getCallChainRecord(CALL_CHANIN_EXCEPTION,"checkStaticAuth() failed,response is not 200.",CALL_CHANIN_FAILED);
            LOG.error("checkStaticAuth() - static auth send failed! accId={}!", accId);
            return false;
        }

        String responseContent = response.getResponseContent();

        LOG.info("checkStaticAuth     responseContent=="+responseContent);
        // The comparison is exact and case-sensitive, so a body of "True" or " true" denies
        // access.
        if ("true".equals(responseContent)) {
            LOG.info("checkStaticAuth()- check static auth successfully! accId={}!", accId);
            return true;
        }
        LOG.error("checkStaticAuth()- check static auth failed! accId={}!", accId);
        return false;
    }
}
