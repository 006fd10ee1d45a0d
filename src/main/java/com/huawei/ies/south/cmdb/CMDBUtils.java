/*
 * Builds the JSON query conditions sent to the CMDB and unpacks its responses. The condition
 * builders serialise Constraint, SimpleModel and ComplexModel lists under a "constraint" key.
 * getCIInstance sends a GET with the caller's headers and condition parameters and returns the raw
 * body. The get...FromResult methods read the "objList" array out of such a body, taking either
 * its first element or the whole list, and bind it to a class when asked.
 */
package com.huawei.ies.south.cmdb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * CMDB查询工具类
 * 
 */
public final class CMDBUtils {
    
    public static final String DRIVER = "DRIVER";
    
    public static final String KEYSTONE = "Keystone";
    
    public static final String SYSTEM_INSTANCE = "SYSTEM";
    
    public static final String INSTANCE_ATTRIBUTE = "COMPARAMS";
    
    public static final String SYSTEM_META_INSTANCE = "SystemMetaInstance";
    
    public static final String SYSTEM_META_ATTRIBUTE = "SystemMetaAttribute";
    
    public static final String ME_TYPE = "ME_TYPE";
    
    public static final String DUPLICATED_INSTANCE = "cmdb.common.data.integrity.violation";
    
    
    /**
     * cmdb中对象的key
     */
    public static final String CMDB_OJBLIST = "objList";
    
    /**
     * 每页最大行数
     */
    public static final int CMDB_MAX_SIZE = 1000;
    
    /**
     * 查询对象实例的话 可用此参数获取总个数
     */
    public static final String CMDB_TOTAL_NUM = "totalNum";
    
    private static final SouthLog LOG = SouthLogFactory.getLogger(CMDBUtils.class);
    
    /**
     * 创建简单属性查询条件模型
     * 
     * @param constraintList 条件列表
     * @param ops 操作符列表
     * @return 组装后的字符串
     */
    public static String createSimpleCondition(List<Constraint> constraintList, List<LogicOperator> ops) {
        Map<String, List<Map<String, Object>>> conditionMap = new HashMap<String, List<Map<String, Object>>>();
        
        // Created up front so an empty constraintList still yields {"constraint":[]}.
        conditionMap.put("constraint", new ArrayList<Map<String, Object>>());
        
        // Each constraint becomes {"simple": constraint}. From the second one on, ops.get(index -
        // 1).getName() is added as "logOp", joining it to the entry before. Two constraints with
        // one operator give [{simple:c0},{logOp:op0,simple:c1}]. Null or empty ops leave every
        // entry without logOp, and ops shorter than constraintList minus one make get throw
        // IndexOutOfBoundsException.
        for (int index = 0; index < constraintList.size(); index++) {
            Map<String, Object> tmpMap = new HashMap<String, Object>();
            if (index > 0 && !CollectionUtil.isEmpty(ops)) {
                tmpMap.put("logOp", ops.get(index - 1).getName());
            }
            
            tmpMap.put("simple", constraintList.get(index));
            conditionMap.get("constraint").add(tmpMap);
        }
        
        return JSON.toJSONString(conditionMap);
    }
    
    /**
     * 创建复杂属性查询条件模型
     * 
     * @param constraintList 简单属性查询对象模型列表
     * @param complexList 复杂属性查询对象模型列表
     * @return 组装完成的字符串
     */
    public static String createComplexCondition(List<SimpleModel> constraintList, List<ComplexModel> complexList) {

        // Simple models go before complex ones in the single "constraint" list, each serialised
        // with its own logOp. A null list is skipped, so two nulls give {"constraint":[]}.
        List<Object> listAll = new ArrayList<Object>();
        Map<String, List<Object>> conditionMap = new HashMap<String, List<Object>>();

        if (constraintList != null) {
            listAll.addAll(constraintList);
        }

        if (complexList != null) {
            listAll.addAll(complexList);
        }

        conditionMap.put("constraint", listAll);

        return JSON.toJSONString(conditionMap);
    }
    
    /**
     * 创建SimpeModel对象
     * @param name name
     * @param operator operator
     * @param value value
     * @param logOp logOp
     * @return result
     */
    public static SimpleModel createSimpleModel(String name, String operator, String value, String logOp) {
        // Wraps a new Constraint(name, operator, value) and its logOp into a SimpleModel, ready
        // for createComplexCondition.
        SimpleModel sm = new SimpleModel();
        sm.setConstraint(new Constraint(name, operator, value));
        sm.setLogOp(logOp);
        
        return sm;
    }

    /**
     * 获取CMDB返回结果中的json结果
     * 
     * @param cmdbResponse cmdb的后返回结果
     * @return 解析CMDB结果，取JSON结果
     */
    public static JSONObject getJsonFromResult(String cmdbResponse) {
        // Blank text, a parse result of null, and a missing or empty objList all return null. Text
        // that is not valid JSON is not caught here.
        if (StringUtils.isBlank(cmdbResponse)) {
            return null;
        }

        JSONObject cmdbResponseJson = JSONObject.parseObject(cmdbResponse);
        if (cmdbResponseJson == null) {
            return null;
        }

        JSONArray objListArray = cmdbResponseJson.getJSONArray(CMDB_OJBLIST);
        if (objListArray == null || objListArray.isEmpty()) {
            return null;
        }
        
        // Only the first object of objList is returned; any further entries are ignored.
        return objListArray.getJSONObject(0);
    }
    
    /**
     * 获取CMDB返回结果中的对象结果
     * 
     * @param cmdbResponse cmdb的后返回结果
     * @param clazz cmdb返回的对象
     * @return 解析CMDB结果，取JSON结果
     */
    public static <T> T getObjectFromResult(String cmdbResponse, Class<T> clazz) {
        JSONObject jsonObj = getJsonFromResult(cmdbResponse);
        if (jsonObj == null) {
            return null;
        }
        
        // The object is written back to a string and parsed again so fastjson binds its fields to
        // clazz.
        return JSON.parseObject(jsonObj.toJSONString(), clazz);
    }
    
    /**
     * 获取CMDB返回结果中的JSON数组结果
     * 
     * @param cmdbResponse cmdb的后返回结果
     * @return 解析CMDB结果，取JSON数组结果
     */
    public static JSONArray getJsonArrayFromResult(String cmdbResponse) {
        if (StringUtils.isBlank(cmdbResponse)) {
            return null;
        }
        
        JSONObject cmdbResponseJson = JSONObject.parseObject(cmdbResponse);
        if (cmdbResponseJson == null) {
            return null;
        }
        
        // Unlike getJsonFromResult, an empty objList comes back as an empty array; only a missing
        // key gives null.
        return cmdbResponseJson.getJSONArray(CMDB_OJBLIST);
    }
    
    /**
     * 获取CMDB返回结果中的对象列表
     * 
     * @param cmdbResponse cmdb的后返回结果
     * @param clazz 参数对象类型
     * @return 解析CMDB结果，取JSON数组结果
     */
    public static <T> List<T> getListFromResult(String cmdbResponse, Class<T> clazz) {
        JSONArray jsonArray = getJsonArrayFromResult(cmdbResponse);
        if (jsonArray == null) {
            // A blank body or a missing objList becomes an empty list, so callers can iterate
            // without a null check.
            return new ArrayList<T>();
        }
        
        return JSON.parseArray(jsonArray.toJSONString(), clazz);
    }



    /**
     * 查询CI
     * 
     * @param className 类名
     * @param url 请求地址
     * @param condition 查询条件
     * @param param 调用CMDB接口时需要透传的的消息头和参数
     * @return CMDB返回的结果
     * @throws CMDBException CMDB异常
     */
    public static String getCIInstance(String className, String url, Map<String, String> condition,
        RestfulParametes param) throws CMDBException {
        // className is used only in this log line; the query itself is defined by url and
        // condition.
        LOG.info("Query ci class instance with class name:{}, condition:{}.", className, condition);
        
        
        // When param is given, its headers, parameter map and raw data are taken over; each
        // condition entry is then added with put.
        RestfulParametes restfulParams = new RestfulParametes();
        if (null != param) {
            restfulParams.setHeaderMap(param.getHeaderMap());
            restfulParams.setParamMap(param.getParamMap());
            restfulParams.setRawData(param.getRawData());
        }
        
        if (null != condition) {
            for (Map.Entry<String, String> entry : condition.entrySet()) {
                restfulParams.put(entry.getKey(), entry.getValue());
            }
        }
        
        try {
            RestfulResponse response = RestServiceImpl.doRequest(url, restfulParams, RequestMethod.GET, null);

            // A null response or any status other than 200 becomes a CMDBException. It is thrown
            // inside the try but passes the ServiceException catch untouched.
            if (null == response || response.getStatus() != 200) {
                LOG.error("Call cmdb to query instance failed with response : {}.", JSON.toJSONString(response));
                throw new CMDBException("Call cmdb to query instance failed.");
            }
            
            LOG.info("Query to cmdb successfully.");
            // The raw body is returned as is, for parsing with the get...FromResult methods.
            return response.getResponseContent();
            
        }
        catch (ServiceException e) {
            LOG.error("IR request has exceptions.{}", e);
            // Transport failures are rethrown as a CMDBException that keeps the ServiceException's
            // message and has it as the cause.
            throw new CMDBException(e.getMessage(), e);
        }
    }

}
