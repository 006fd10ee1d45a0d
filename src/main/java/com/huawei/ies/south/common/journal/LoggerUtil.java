package com.huawei.ies.south.common.journal;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.biz.audit.model.AuditLog;
import com.huawei.bsp.biz.audit.model.OperationLog;
import com.huawei.bsp.biz.audit.model.SecurityLog;
import com.huawei.bsp.biz.audit.model.SystemLog;
import com.huawei.bsp.biz.audit.util.LocaleUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.JsonUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 日志生成工具类
 *
 */
public class LoggerUtil {
    public static final Locale SECOND_LANG = LocaleUtil.getSecondLang();

    private static final SouthLog LOG = SouthLogFactory.getLogger(LoggerUtil.class);

    /**
     * Must be set through setOperLog before any setter or record call. Every setter dereferences
     * it and throws NullPointerException while it is null.
     */
    private AuditLog operLog;

    /**
     * 设置详细信息
     *
     * @param detail
     *            详细描述
     * @return 日志工具类
     */
    public LoggerUtil setDetail(String detail) {
        this.operLog.setDetail(detail);
        return this;
    }

    /**
     * 设置第二语言详细信息
     *
     * @param detailSecond
     *            第二语言描述
     * @return 日志工具类
     */
    public LoggerUtil setDetailSecond(String detailSecond) {
        this.operLog.setDetailSecond(detailSecond);
        return this;
    }

    /**
     * 同时设置详细信息和第二语言详细信息
     *
     * @param details
     *            详细信息
     * @return 日志工具类
     */
    public LoggerUtil setDetails(AuditLogDetailUtil details) {
        this.operLog.setDetail(details.getDetail());
        this.operLog.setDetailSecond(details.getDetailSecond());
        return this;
    }

    /**
     * 作用:
     * 拼接扩展内容到detail
     * 用法:
     * <ul>
     * <li>{@code this.setDetail("do something, {0}", "some value");}
     * <li>{@code this.setDetail("do something, {0} and {1}", "some value1", "some value2");}
     * <li>{@code this.setDetail("do something, no parameter");}
     * </ul>
     * <p>
     * 此方法每次调用都会生成一个对象, 不用于批量数据场景
     *
     * @param detail
     *            消息格式模板
     * @param specific
     *            变长参数, 可选
     * @return 日志工具类
     */
    public LoggerUtil setDetail(String detail, String... specific) {
        // Uses MessageFormat rules: a single quote escapes, so a literal apostrophe must be
        // doubled, and a placeholder with no argument prints as-is. E.g. "{0} and {1}" with only
        // "A" gives "A and {1}".
        MessageFormat messageFormat = new MessageFormat(detail);
        String formatDetail = messageFormat.format(specific);
        this.operLog.setDetail(formatDetail);
        return this;
    }

    /**
     * 作用:
     * 按第二语言拼接扩展内容到detailSecond
     * 用法:
     * <ul>
     * <li>{@code this.setDetailSecond("do something, {0}", "some value");}
     * <li>{@code this.setDetailSecond("do something, {0} and {1}", "some value1", "some value2");}
     * <li>{@code this.setDetailSecond("do something, no parameter");}
     * </ul>
     * <p>
     * 此方法每次调用都会生成一个对象, 不用于批量数据场景
     *
     * @param detailSecond
     *            消息格式模板
     * @param specific
     *            变长参数, 可选
     * @return 日志工具类
     */
    public LoggerUtil setDetailSecond(String detailSecond, String... specific) {
        // Formats with SECOND_LANG, while the other overloads use the default locale.
        this.operLog.setDetailSecond(
                new MessageFormat(detailSecond, SECOND_LANG).format(specific));
        return this;
    }

    /**
     * 作用:
     * 拼接扩展内容到detail和detailSecond
     * <p>
     * 此方法每次调用都会生成一个对象, 不用于批量数据场景
     *
     * @param details
     *            两种语言的消息格式模板
     * @param specific
     *            变长参数, 可选
     * @return 日志工具类
     */
    public LoggerUtil setDetails(AuditLogDetailUtil details, String... specific) {
        // Both templates use the default locale, even the second-language one. A null template
        // throws from MessageFormat.
        this.operLog.setDetail(
                new MessageFormat(details.getDetail()).format(specific));
        this.operLog.setDetailSecond(
                new MessageFormat(details.getDetailSecond()).format(specific));
        return this;
    }

    /**
     * 记录日志
     */
    public void record() {
        // The boolean result of addLog is dropped, so a failed write shows up only in the error
        // log.
        addLog(this.operLog, null, null);
    }

    /**
     * 按租户记录日志, 操作日志使用其自身的域名
     *
     * @param tenantId
     *            租户id
     */
    public void recordForTenant(String tenantId) {
        // Only OperationLog carries its own domain name. Other log types send just the tenant
        // headers.
        if (this.operLog instanceof OperationLog) {
            addLog(this.operLog, tenantId, ((OperationLog) this.operLog).getDomainName());
        } else {
            addLog(this.operLog, tenantId, null);
        }
    }

    /**
     * 按指定的租户和域名记录日志
     *
     * @param tenantId
     *            租户Id
     * @param domainName
     *            租户域名
     */
    public void recordForTenant(String tenantId, String domainName) {
        addLog(this.operLog, tenantId, domainName);
    }

    public AuditLog getOperLog() {
        return operLog;
    }

    public void setOperLog(AuditLog operLog) {
        this.operLog = operLog;
    }

    /**
     * 调用审计接口写审计日志
     *
     * @param log
     *            日志
     * @param tenantId
     *            租户Id
     * @param domainName
     *            透传的租户域名
     * @return 结果
     */
    private static boolean addLog(AuditLog log, String tenantId, String domainName) {
        RestfulParametes restParams = new RestfulParametes();
        Map<String, String> headMap = createHeaderMap(tenantId, domainName);
        restParams.setHeaderMap(headMap);
        // The request body comes from JsonUtil. The fastjson string below is only for the info
        // log.
        restParams.setRawData(JsonUtil.parse2JsonStr(log));
        LOG.info("log is {}.", JSON.toJSONString(log));

        try {
            // A null log or an unrecognized subtype yields an empty path, and the request is still
            // sent.
            String realPath = getPath(log);
            RestfulResponse response = RestServiceImpl.doRequest(
                    realPath, restParams, RequestMethod.POST, null);

            // Only status 200 counts as success. Any other status, including other 2xx codes, or a
            // null response returns false.
            if (null != response && response.getStatus() == 200) {
                return true;
            }

            LOG.error("save operLog is failed! url={}", realPath);
            return false;
        } catch (ServiceException e) {
            LOG.error("get response of addOperLog is failed, ServiceException.", e);
            return false;
        }
    }

    /**
     * 构造请求头
     *
     * @param tenantId
     *            租户id, 可为null或empty
     * @param domainName
     *            租户域名， 可为null或empty
     * @return 请求头MAP
     */
    private static Map<String, String> createHeaderMap(String tenantId, String domainName) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // A blank tenant id adds no tenant headers. A non-blank one is sent as both x-user-domain
        // and x-org-id.
        if (StringUtils.isNotBlank(tenantId)) {
            headerMap.put("x-user-domain", tenantId);
            headerMap.put("x-org-id", tenantId);
        }
        if (StringUtils.isNotBlank(domainName)) {
            headerMap.put("x-org-name", domainName);
        }
        return headerMap;
    }

    /**
     * 根据实例类型获取路径
     *
     * @param log 日志
     * @return 路径
     */
    private static String getPath(AuditLog log) {
        if (log == null) {
            return "";
        }

        if (log instanceof SecurityLog) {
            return "/rest/plat/audit/v1/seculogs";
        }

        if (log instanceof OperationLog) {
            return "/rest/plat/audit/v1/logs";
        }

        if (log instanceof SystemLog) {
            return "/rest/plat/audit/v1/systemlogs";
        }
        return "";
    }
}
