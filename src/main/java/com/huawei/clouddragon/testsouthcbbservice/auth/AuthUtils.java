/*
 * Checks operator privileges by asking a remote privilege service, validates password strength
 * rules, and asks a remote driver service to reset the SNMP listener. Both remote calls go through
 * RestUtils.interactInEROrIR, so they use the backend ER address when one is configured and IR
 * otherwise. The boolean checkAuth is the core check. The HttpContext overload wraps it into an
 * AbstractResponse and reports the outcome to DiagnosisMgr. The password helpers are independent
 * of each other. isMatch overwrites the caller's char array, so callers must not reuse the array
 * after calling it.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

import com.huawei.bsp.biz.rest.TokenHelp;
import com.huawei.bsp.biz.util.HttpUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.snb.sdk.bean.Response;
import com.huawei.cloudsop.snb.sdk.diagnosis.rest.DiagnosisMgr;
import com.huawei.cloudsop.snb.sdk.enums.RetCode;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 鉴权
 * 
 */
public class AuthUtils {

    private static final SouthLog LOG = SouthLogFactory.getLogger(AuthUtils.class);
    /**
     * Base path of the privilege query; checkAuth appends "global/{operatorId}/{roles}" to it. The
     * same constant is reported to DiagnosisMgr as the path of the dependent call.
     */
    private static final String QUERY_OPRERATOR_PRIVILEGE_PATH = "/rest/plat/priv/v1/operations/auth/";

    private static final String SPLIT_PATH = "/";

    private static final String RESTART_SNMP_PORT_URL =
        "/rest/ies/drivermgmtservice/v1/website/snmp-listener/action/reset";

    /**
     * Anchored with ^ and $, so the whole password must match. The final quantifier limits it to 8
     * to 64 characters from the allowed class, on top of the lookahead conditions.
     */
    private static final String PWD_REG =
            "^(?=.*?[A-Za-z])(?=.*?[0-9?=.*[~@#^*\\-_+\\[{}\\]:./?]])(?=.*?[0-9A-Z])(?=.*?[0-9a-z])" 
            + "(?=.*?[?=.*[~@#^*\\-_+\\[{}\\]:./?]a-z])(?=.*?[?=.*[~@#^*\\-_+\\[{}\\]:./?]0-9])" 
            + "(?=.*?[?=.*[~@#^*\\-_+\\[{}\\]:./?]A-Z])[a-zA-Z0-9?=.*[~@#^*\\-_+\\[{}\\]:./?]]{8,64}$";

    /**
     * 查询角色是否拥有指定操作权限
     * 
     * @param operatorId
     * @param roles
     */
    public static boolean checkAuth(final String operatorId, final String roles) {

        RestfulParametes restParams = new RestfulParametes();
        Map<String, String> headerMap = new HashMap<String, String>();
        // The service token goes in the x-service-token header so the privilege service accepts
        // the call as coming from a service rather than from a user session.
        String serviceToken = TokenHelp.createServiceToken();

        headerMap.put("Content-Type", "application/json");
        headerMap.put("x-service-token", serviceToken);
        restParams.setHeaderMap(headerMap);

        // For example, operatorId "op.a" and roles "r1" give
        // "/rest/plat/priv/v1/operations/auth/global/op.a/r1". Neither value is encoded, so roles
        // is used exactly as HttpUtil returns it.
        StringBuilder path = new StringBuilder(QUERY_OPRERATOR_PRIVILEGE_PATH);
        path.append("global");
        path.append(SPLIT_PATH);
        path.append(operatorId);
        path.append(SPLIT_PATH);
        path.append(roles);
        String realPath = path.toString();

        RestfulResponse restResp = null;

        try {
            restResp = RestUtils.interactInEROrIR(realPath, RequestMethod.GET, restParams);
        }
        catch (ServiceException e) {
            LOG.error("Failed to query opreator right", e);
            // A failed remote call counts as "no privilege", so callers deny access instead of
            // getting an exception.
            return false;
        }
        if (restResp == null) {
            LOG.error("restResp is null");
            return false;
        }

        // The HTTP status is not checked. Only a body of "true" (case-insensitive) grants the
        // privilege; any other body, including a null one, yields false.
        return Boolean.parseBoolean(restResp.getResponseContent());
    }

    /**
     * 根据请求中的角色进行鉴权
     * 
     * @param operatorId
     * @param context
     * @param methodName
     * @return
     */
    public static AbstractResponse checkAuth(final String operatorId, final HttpContext context,
        final String methodName) {

        // 鉴权
        String roles = HttpUtil.getRoles(context.getHttpServletRequest());
        // The roles come from the current request, and the privilege is looked up through the
        // boolean overload above. A false result here covers both a real denial and a failed
        // remote call.
        boolean isAuth = checkAuth(operatorId, roles);
        AbstractResponse response = null;
        if (!isAuth) {
            LOG.error("method={}, execute failed. No auth!", methodName);
            response = new ErrorResponse(RestResponseCodeConstants.NO_AUTH, "No auth");
            // A denial is reported to DiagnosisMgr as a dependency failure on the privilege path.
            // A grant is reported as a normal finish instead.
            DiagnosisMgr.exceptionProcess(QUERY_OPRERATOR_PRIVILEGE_PATH, RequestMethod.GET,
                createFromAbsRsp(response, RetCode.FAILED_FOR_DEPENDS_ERROR), false);
        }
        else {
            response = new SuccessResponse(RestResponseCodeConstants.SUCCESS_CODE, "Have auth");
            DiagnosisMgr.operNormalFinished(QUERY_OPRERATOR_PRIVILEGE_PATH, RequestMethod.GET, "Auth success");
        }
        return response;
    }

    /**
     * create DiagnosisResponse
     * 
     * @param absRsp
     * @param ret
     * @return
     */
    public static Response createFromAbsRsp(AbstractResponse absRsp, RetCode ret) {
        // Maps an AbstractResponse into a diagnosis Response: ret supplies the diagnosis code, and
        // the response's own retCode and errorMsg are carried across unchanged.
        return new Response(ret.getCode(), absRsp.getRetCode(), absRsp.getErrorMsg(), null);
    }

    /**
     * 密码校验
     * 
     * @param password
     * @return
     */
    public static boolean isMatch(final char[] password) {
        LOG.info("enter isMatch()........");
        boolean result = false;

        // The chars are copied into a StringBuffer so the regex can run without ever creating an
        // immutable String copy of the password.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(password);
        Pattern pat = Pattern.compile(PWD_REG);
        Matcher matcher = pat.matcher(strBuffer);

        if (matcher.matches()) {
            result = true;
        }
        /** 重用的话要清空 **/
        strBuffer.delete(0, strBuffer.length());

        // The caller's array is overwritten with '*' whether or not the password matched, so it no
        // longer holds the password after this returns.
        clearChars(password);

        LOG.info("result=====" + result);
        LOG.info("exit isMatch()........");

        return result;

    }

    /**
     * 清除字符数组
     * 
     * @param pwd
     */
    private static void clearChars(final char[] pwd) {
        if (pwd == null) {
            return;
        }

        for (int i = 0; i < pwd.length; i++) {
            pwd[i] = '*';
        }
    }

    /**
     * 判断密码是否由同一子串整齐重复组成,是则返回false,否则返回true;空密码返回false
     * 
     * @param password
     * @return boolean
     */
    public static boolean isContainSubStr(final String password) {
        LOG.info("enter isContainSubStr()........");
        if (StringUtils.isEmpty(password)) {
            return false;
        }

        int unitNum = 0;
        int unitRemain = 0;

        int length = password.length();
        int maxLen = length / 2;

        boolean flag = false;
        String subPwdSrc = null;
        String subPwdDest = null;

        // Tries every unit length from 1 up to half the length. For "abcabc": count 1 fails at
        // 'b', count 2 fails because "ca" differs from "ab", and count 3 finds "abc" twice with
        // remainder 0, so it returns false.
        for (int count = 1; count <= maxLen; count++) {
            // 字符串长度除以count的商，可以将password分为unitNum个串
            unitNum = length / count;
            // 字符串长度除以count的余数，可以确定password最后有unitRemain个字符无法进行切割
            unitRemain = length % count;
            flag = false;
            // 切割长度为count的子串，用以比较
            subPwdSrc = password.substring(0, count);

            // Compares each complete following block with the first block and stops at the first
            // block that differs.
            for (int index = 1; index < unitNum; index++) {
                subPwdDest = password.substring(count * index, count * (index + 1));
                if (subPwdSrc.equals(subPwdDest)) {
                    continue;
                }
                else {
                    flag = true;
                    // 如果发现不重复的子串，则count++继续遍历,尝试切割长度为count+1的子串进行比较
                    break;
                }
            }

            if (flag) {
                continue;
            }
            else {
                // A repeat only counts when the blocks tile the whole string. For "ababa", count 2
                // matches "ab" but leaves remainder 1, so the loop moves on and the method ends up
                // returning true.
                if (0 == unitRemain) {
                    // 若不存在不重复的子串，且password的总长度是count的N倍，则password由该子串整齐重复组成，返回false
                    return false;
                }
                else {
                    continue;
                }
            }
        }

        // 走到这里，说明password不是由同一子串整齐重复组成
        LOG.info("exit isContainSubStr()........");
        // Also reached when the password has one character, because maxLen is then 0 and the loop
        // body never runs.
        return true;
    }

    /**
     * 密码是用户名或者用户名反序返回true
     * 
     * @param userName
     * @param password
     * @return boolean
     */
    public static boolean isPasswordReverseOrder(final String userName, final String password) {
        LOG.info("enter isPasswordReverseOrder()........");
        boolean result = false;

        if (null == userName || null == password) {
            return false;
        }

        // Matches exactly, case-sensitively: for user "admin", only "admin" and "nimda" return
        // true.
        String userNameReverseOrder = new StringBuffer(userName).reverse().toString();
        if (password.equals(userName) || password.equals(userNameReverseOrder)) {
            result = true;
        }
        LOG.info("result=====" + result);
        LOG.info("exit isPasswordReverseOrder()........");

        return result;
    }

    /**
     * 重启snmp端口
     * 
     * @param regionId
     */
    public static void startSnmpPort(final String regionId) {
        LOG.info("enter startSnmpPort()..........");
        // A blank regionId skips the remote call entirely.
        if (StringUtils.isBlank(regionId)) {
            LOG.error("regionId is null");
            return;
        }
        RestfulResponse response = null;
        try
        {
            RestfulParametes param = new RestfulParametes();
            param.put("regionId", regionId);
            response = RestUtils.interactInEROrIR(RESTART_SNMP_PORT_URL, RequestMethod.POST, param);
        }
        catch (ServiceException e)
        {
            LOG.error("restart snmp port failed. url={}", RESTART_SNMP_PORT_URL);
        }
        // Failures are only logged and never thrown, so callers cannot tell whether the reset
        // happened; only status 200 counts as success.
        if (null == response || response.getStatus() != 200) {
            LOG.info("startSnmpPort failed, response is null or status is wrong");
        }
        LOG.info("exit startSnmpPort()..........");
    }

}
