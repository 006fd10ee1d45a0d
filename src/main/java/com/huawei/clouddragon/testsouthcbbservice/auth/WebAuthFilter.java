/*
 * Servlet filter that guards the web pages and static files of the two sites. It normalizes and
 * lowercases the request URI, then decides whether the URI needs checking. It maps the URI to the
 * operation privileges that permit access and asks AuthUtils.checkAuth for each until one is
 * granted. A request passes down the chain only if it is unchecked or authorized. Otherwise the
 * filter sets a 400, 404 or 403 status and returns without calling the chain.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

import com.huawei.bsp.biz.util.HttpUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.common.tokenhelper.util.URIPathUtil;
import com.huawei.cloudsop.common.tokenhelper.util.http.MutableHttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * web鉴权类
 *
 */
public class WebAuthFilter implements Filter {

    private static final SouthLog LOG = SouthLogFactory.getLogger(WebAuthFilter.class);


    /*==== 定义操作名 ====*/
    private static final String OPER_QUERY_INSTANCES = "rcaccessconfigservice.query.instances";
    /**
     * Operation names sent as the operatorId argument of AuthUtils.checkAuth; each URI rule needs
     * at least one of them.
     */
    private static final String OPER_CONNECTION_MANAGE = "rcaccessconfigservice.manage.connection";
    private static final String OPER_DRIVER_MANAGEMENT = "rcpluginlifecyclewebsite.manage.driverinstance";
    private static final String OPER_CONFIG_MANAGEMENT = "rcpluginlifecyclewebsite.manage.configuration";

    /*
     * 访问 accessconfigweb主页种子文件 和错误页面错误时需要过滤，
     */
    private static final String RCACCESSCONFIGWEBSITE_IDX = "/rcaccessconfigwebsite/index.html";
    private static final String RCACCESSCONFIGWEBSITE_ERRIDX = "/rcaccessconfigwebsite/error.html";

    /*
     * 访问 驱动生命周期主页种子文件 和 错误页面 错误时需要过滤，
     */
    private static final String RCPLUGINLIFE_IDX = "/rcpluginlifecyclewebsite/index.html";
    private static final String RCPLUGINLIFE_ERRIDX = "/rcpluginlifecyclewebsite/error.html";

    /*
     * 驱动生命周期下  驱动 site url前缀,需要过滤
     */
    private static final String RCPLUGINLIFE_MGMT = "/rcpluginlifecyclewebsite/driver/drivermgmt";
    /*
     * 驱动生命周期下 驱动配置 site url前缀,需要过滤
     */
    private static final String RCPLUGINLIFE_CONFIG = "/rcpluginlifecyclewebsite/driver/driverconfig";

    /**
     * Prefixes used with the .js and .xlsx rules. They are compared after lowercasing, as every
     * constant here is lowercase.
     */
    private static final String RCPLUGINLIFEWEBSITE = "/rcpluginlifecyclewebsite"; // 请求字符串前缀
    private static final String RCACCESSCONFIGWEBSITE = "/rcaccessconfigwebsite";
    private static final String JS = ".js";
    private static final String XLSX = ".xlsx";

    @Override
    public void destroy() {

    }

    @Override
    public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
        throws IOException, ServletException {
        /* 转换请求对象为Http类型 */
        HttpServletRequest httpRequest = null;
        HttpServletResponse httpResponse = null;

        if (request instanceof HttpServletRequest) {
            httpRequest = (HttpServletRequest)request;
        }

        if (response instanceof HttpServletResponse) {
            httpResponse = (HttpServletResponse)response;
        }

        // Non-HTTP traffic is dropped: no status is set and the chain is not called.
        if (null == httpRequest || null == httpResponse) {
            LOG.error("request is not HttpServletRequest, or response is not HttpServletResponse");
            return;
        }

        /* 获取url,将请求url转成小写 */
        String normalizedUri = "";
        String uriToLowerCase = "";

        try {
            // Normalizing before lowercasing means every later comparison sees one canonical,
            // lowercase form. For example, "/RcAccessConfigWebsite/Index.html" matches
            // RCACCESSCONFIGWEBSITE_IDX. A URI that cannot be normalized gets 400.
            normalizedUri = URIPathUtil.normalizeUrl(httpRequest.getRequestURI());
            uriToLowerCase = normalizedUri.toLowerCase(Locale.US);
            LOG.warn("url is:" + uriToLowerCase);
        }
        catch (ServiceException e) {

            LOG.warn("WebAuthFilter ServiceException.");
            httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            httpResponse.setCharacterEncoding("UTF-8");
            return;
        }

        // Unchecked requests pass on unwrapped, with no privilege lookup.
        if (!isCheckRequest(uriToLowerCase)) {
            // 如果是不需要检查的请求，则不进行鉴权
            chain.doFilter(httpRequest, response);
            return;
        }

        /* 根据url判断用户权限,未获取操作权限过滤掉*/
        /* 鉴权操作列表 */
        ArrayList<String> privilegeList = new ArrayList<String>();
        // A checked URI that matches no privilege rule gets 404 rather than 403. For example,
        // "/other/report.xlsx" is checked because of its extension, but it is rejected here
        // because it lies under neither site.
        if (!getCheckPrivilegeList(uriToLowerCase, privilegeList)) {
            LOG.error("Not supported html file.");
            httpResponse.setStatus(HttpServletResponse.SC_NOT_FOUND);
            httpResponse.setCharacterEncoding("UTF-8");
            return; // 过滤掉不支持的url
        }

        // Reuses the request if it is already mutable; otherwise it wraps it. Later filters
        // receive this wrapper instead of the original request.
        MutableHttpServletRequest mutableRequest = getMutableHttpServletRequest(httpRequest); // 创建对象

        /* 如果没有权限则过滤掉 */
        if (isAuthorizedAccess(mutableRequest, httpResponse, privilegeList)) {
            /* 将包装后的请求传入后续过滤器 */
            chain.doFilter(mutableRequest, response);
        }
    }

    /**
     * Rules are tried in order and the first match wins, so exact pages come before prefixes and
     * prefixes before extensions. For example, "/rcpluginlifecyclewebsite/driver/drivermgmt/a.js"
     * matches the drivermgmt prefix and gets only OPER_DRIVER_MANAGEMENT, not the two operations
     * of the .js rule.
     */
    private boolean getCheckPrivilegeList(final String uriToLowerCase, final ArrayList<String> privilegeList) {
        // 判断
        if (uriToLowerCase.equals(RCACCESSCONFIGWEBSITE_IDX) || uriToLowerCase.equals(RCACCESSCONFIGWEBSITE_ERRIDX)) {
            // 具备其中一个操作权限即可
            privilegeList.add(OPER_QUERY_INSTANCES);
            privilegeList.add(OPER_CONNECTION_MANAGE);
            return true;
        }

        if (uriToLowerCase.equals(RCPLUGINLIFE_IDX) || uriToLowerCase.equals(RCPLUGINLIFE_ERRIDX)) {
            privilegeList.add(OPER_DRIVER_MANAGEMENT);
            privilegeList.add(OPER_CONFIG_MANAGEMENT);
            return true;
        }

        if (uriToLowerCase.startsWith(RCPLUGINLIFE_MGMT)) {
            privilegeList.add(OPER_DRIVER_MANAGEMENT);
            return true;
        }

        if (uriToLowerCase.startsWith(RCPLUGINLIFE_CONFIG)) {
            privilegeList.add(OPER_CONFIG_MANAGEMENT);
            return true;
        }

        // 以下是判断静态文件
        if (uriToLowerCase.endsWith(XLSX) && uriToLowerCase.startsWith(RCACCESSCONFIGWEBSITE)) {
            privilegeList.add(OPER_QUERY_INSTANCES);
            privilegeList.add(OPER_CONNECTION_MANAGE);
            return true;
        }

        if (uriToLowerCase.endsWith(JS) && uriToLowerCase.startsWith(RCACCESSCONFIGWEBSITE)) {
            privilegeList.add(OPER_QUERY_INSTANCES);
            privilegeList.add(OPER_CONNECTION_MANAGE);
            return true;
        }

        if (uriToLowerCase.endsWith(JS) && uriToLowerCase.startsWith(RCPLUGINLIFEWEBSITE)) {
            privilegeList.add(OPER_DRIVER_MANAGEMENT);
            privilegeList.add(OPER_CONFIG_MANAGEMENT);
            return true;
        }

        // 其他的不支持直接过滤掉
        LOG.error("Not supported html file.");
        // Returning false with an empty list makes doFilter answer 404.
        return false;
    }

    /**
     * 获取请求用户权限和访问操作权限是否匹配
     * 
     * @param mutableRequest
     * @param httpResponse
     * @param privilegeList
     * @return true通过鉴权，false未通过鉴权
     */
    private boolean isAuthorizedAccess(final MutableHttpServletRequest mutableRequest,
        final HttpServletResponse httpResponse, final ArrayList<String> privilegeList) {
        boolean isAuth = false;

        // 获取请求用户的角色id
        String roles = HttpUtil.getRoles(mutableRequest);
        // Any single granted privilege is enough. Each privilege costs one remote call, made in
        // list order, and the loop stops at the first grant.
        for (String privilege : privilegeList) {
            isAuth = AuthUtils.checkAuth(privilege, roles);
            if (isAuth) {
                return true;
            }
        }
        LOG.error("WebAuthFilter failed. No auth!");
        // Sets the 403 status before returning false, so doFilter only has to skip the chain.
        httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
        httpResponse.setCharacterEncoding("UTF-8");
        return false;

    }

    /*
     * 包装为可修改的请求
     */
    private MutableHttpServletRequest getMutableHttpServletRequest(final HttpServletRequest httpRequest) {
        MutableHttpServletRequest mutableRequest = null;

        /* 请求包装 */
        if (httpRequest instanceof MutableHttpServletRequest) {
            mutableRequest = (MutableHttpServletRequest)httpRequest;
        }
        else {
            mutableRequest = new MutableHttpServletRequest(httpRequest);
        }

        return mutableRequest;
    }

    @Override
    public void init(final FilterConfig filterConfig) throws ServletException {

    }

    /**
     * 
     * 判断是否为需要检查的请求
     * 
     * @param uriToLowerCase
     * @return true为需要检查
     */
    protected boolean isCheckRequest(final String uriToLowerCase) {
        // Checked before the .html rule, so the lifecycle site's index page is always served
        // without a privilege check.
        if (RCPLUGINLIFE_IDX.equals(uriToLowerCase)) {
            // 驱动生命周期主页不需要检查
            return false;
        }
        // For example, "/rest/x.html" is not checked because it starts with "/rest", while
        // "/rcaccessconfigwebsite/error.html" is checked.
        if (uriToLowerCase.endsWith(".html") && !uriToLowerCase.startsWith("/rest")) {
            // 非rest的html请求都需要检查
            return true;
        }
        else if (uriToLowerCase.startsWith("/rcpluginlifecyclewebsite/driver")) {
            // 驱动页面需要检查
            return true;
        }
        else if (uriToLowerCase.endsWith(XLSX)) {
            // 对xlsx文件进行鉴权
            return true;
        }
        else {
            // Everything else is unchecked, including .js files outside
            // "/rcpluginlifecyclewebsite/driver".
            return false;
        }
    }

}
