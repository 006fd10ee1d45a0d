/*
 * Produces the PubFilesCBBModel describing published files by one of two routes chosen by the
 * caller. getAllPubFilesV2 walks a local directory tree recursively through getAllFileByPath and
 * maps each file's canonical path to one fixed digest string. getAllPubFiles instead sends a GET
 * request to the deploy agent on the loopback address, with query parameters read from environment
 * variables by getParamMap, and parses the JSON reply. That REST route returns null on any
 * failure, which its caller treats as a reason to retry.
 */
package com.huawei.clouddragon.testsouthcbbservice.pub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.deploy.util.SystemUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.clouddragon.testsouthcbbservice.dorequest.RestServiceImpl;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.IPUtil;
import com.huawei.cloudsop.snb.southcbb.util.JsonConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

public final class PubFilesLoader {

    private static final SouthLog LOG = SouthLogFactory.getLogger(PubFilesLoader.class);
    /**
     * Default publish root, used when FILE_PUB_ROOT is empty or unset.
     */
    private static final String SVCS_PUB_FILE_PATH =
            File.separator + "var" + File.separator + "share" + File.separator + "oss"
                    + File.separator + "manager" + File.separator + "UniDeployAgent" + File.separator
                    + "svcs-pub";

    /**
     * 遍历本地发布目录，收集其中的所有文件
     *
     * @return PubFilesCBBModel
     */
    static PubFilesCBBModel getAllPubFilesV2() {
        PubFilesCBBModel pubFilesCBBModel = new PubFilesCBBModel();
        String fileRoot = SystemUtil.getenv("FILE_PUB_ROOT");
        fileRoot = StringUtils.isNotEmpty(fileRoot) ? fileRoot : SVCS_PUB_FILE_PATH;
        // For example, a root of /opt/pub and an application name svc give /opt/pub/svc/ as the
        // directory to walk.
        String pubPath = fileRoot + File.separator + DefaultEnvUtil.getAppName() + File.separator;

        List<String> allFiles = getAllFileByPath(JsonConfigUtil.getCanonicalPath(pubPath), null);
        Iterator<String> fileIterator = allFiles.iterator();
        Map<String, String> resultFiles = new HashMap<>();
        while (fileIterator.hasNext()) {
            String filePath = fileIterator.next();
            // Every file gets the same non-empty value, which lets the empty-digest check in
            // ExtendLanguageResourceLoader.load pass for all V2 entries.
            String summary = "10000000000";
            resultFiles.put(filePath, summary);
        }
        pubFilesCBBModel.setFiles(resultFiles);
        return pubFilesCBBModel;
    }

    /**
     * 获取DA接口返回的所有发布文件信息
     *
     * @return PubFilesCBBModel
     */
    static PubFilesCBBModel getAllPubFiles() {
        LOG.info("PubFilesLoader, getAllPubFiles -->start");
        // 构造访问参数
        RestfulParametes params = getRestfulParameters();
        // 设置IP和端口
        RestfulOptions options = new RestfulOptions();
        // The request goes only to the local machine; the host and port cannot be configured here.
        options.setHost(IPUtil.getLoopbackAddress());
        options.setPort(32040);
        String url = "/rest/plat/deploy-agent/v1/pub-files";
        RestfulResponse response;
        try {
            response = RestServiceImpl.doRequest(url, params, RequestMethod.GET, options);
        } catch (ServiceException e) {
            LOG.error("PubFilesLoader, getAllPubFiles failed!, ServiceException.");
            return null;
        }

        // A null response, an empty body and the ServiceException above all make this method
        // return null, which ExtendLanguageResourceLoader answers by retrying later.
        if (response == null) {
            LOG.error("PubFilesLoader, getAllPubFiles() failed, response is not 200.");
            return null;
        }
        String result = response.getResponseContent();
        if (result == null || result.isEmpty()) {
            return null;
        }
        PubFilesCBBModel pubFilesCBBModel = null;
        try {
            // If parsing fails, the exception is logged and the still-null model is returned, so a
            // malformed reply also counts as failure.
            pubFilesCBBModel = JSON.parseObject(result, PubFilesCBBModel.class);
        } catch (JSONException e) {
            LOG.error("PubFilesLoader, getAllPubFiles JSONException:{}!", e.getMessage());
        }

        LOG.info("PubFilesLoader, getAllPubFiles -->end");
        return pubFilesCBBModel;
    }

    /**
     * 获取请求接口需要的参数
     *
     * @return RestfulParametes
     */
    private static RestfulParametes getRestfulParameters() {
        // 设置请求头
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // 设置请求参数
        Map<String, String> paramMap = getParamMap();
        RestfulParametes params = new RestfulParametes();
        params.setHeaderMap(headerMap);
        params.setParamMap(paramMap);

        return params;
    }

    /**
     * 从环境变量获取DA请求接口的参数键值对
     *
     * @return Map<String, String>
     */
    private static Map<String, String> getParamMap() {
        // Each variable may be unset; its null value still goes into the map under its fixed
        // parameter name.
        String projectName = SystemUtil.getenv("TENANT_NAME");
        String stageName = SystemUtil.getenv("STAGE_NAME");
        String serviceName = DefaultEnvUtil.getAppName();
        String processType = SystemUtil.getenv("PROCESS_NAME");

        Map<String, String> param = new HashMap<>();

        param.put("project-name", projectName);
        param.put("stage-name", stageName);
        param.put("service-name", serviceName);
        param.put("process-type", processType);

        return param;
    }
    /**
     * Appends the canonical paths of all non-directory entries under path to list, and descends
     * into subdirectories with that same list so one collection gathers the whole tree; pass null
     * to start a new list. A missing path or an empty or unreadable directory yields what was
     * gathered so far, and any exception stops the walk and returns the partial list.
     */
    private static List<String> getAllFileByPath(String path, List<String> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                // 递归收集目录下的文件
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    return list;
                }
                for (File tmp : files) {
                    if (tmp.isDirectory()) {
                        getAllFileByPath(tmp.getCanonicalPath(), list);
                    }
                    else {
                        list.add(tmp.getCanonicalPath());
                    }
                }
            }
            else {
                LOG.warn("The file is empty !");
            }
        }
        catch (Exception e) {
            LOG.warn("read file have an exception !");
        }
        return list;
    }
}
