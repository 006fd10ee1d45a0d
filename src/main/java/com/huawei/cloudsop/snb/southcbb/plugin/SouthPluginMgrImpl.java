/*
 * Loads a plugin's DriverInfo from a JSON file at construction and completes it with this
 * process's address, port, name and node id, plus a URL prefix whose placeholder is filled with
 * the type id. register then hands the info to a RegisterPluginThread on one executor shared by
 * all instances. That executor has a single worker, so registrations run one after another. A task
 * that keeps retrying holds back those queued behind it.
 */
package com.huawei.cloudsop.snb.southcbb.plugin;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.clouddragon.testsouthcbbservice.util.NodelistParseUtil;
import com.huawei.cloudsop.snb.southcbb.util.AppUtil;
import com.huawei.cloudsop.snb.southcbb.util.JsonConfigUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SouthPluginMgrImpl implements SouthPluginMgr
{
    
    private static final SouthLog LOGGER = SouthLogFactory.getLogger(SouthPluginMgrImpl.class);
    
    private static final int MAX_THREAD_QUEUE_SIZE = 100;
    
    private static ThreadPoolExecutor threadExecutor = null;
    
    private DriverInfo pluginInfo = null;
    
    private String label = null;
    
    private String pluginFilePath = null;
    
    static
    {
        // Rejected tasks are logged and dropped instead of raising RejectedExecutionException, so
        // register returns normally even when the queue is full; the task shown is the wrapper
        // created by submit.
        RejectedExecutionHandler handler = (task, executor) -> {
            LOGGER.warn("Thread queue is fulled! Drop task " + task.toString());
        };
        // One core and one maximum thread; with one task running and 100 waiting, the next
        // submission goes to the handler above.
        threadExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(MAX_THREAD_QUEUE_SIZE), handler);
    }
    
    public SouthPluginMgrImpl(String label, String pluginFilePath)
    {
        this.label = label;
        this.pluginFilePath = pluginFilePath;
        // pluginInfo is left null when the file cannot be read, and register then refuses to run.
        getDriverInfo();
    }
    
    /**
     * @return Returns the pluginInfo.
     */
    
    public DriverInfo getPluginInfo()
    {
        return pluginInfo;
    }
    
    /**
     * @param pluginInfo The pluginInfo to set.
     */
    
    public void setPluginInfo(DriverInfo pluginInfo)
    {
        this.pluginInfo = pluginInfo;
    }
    
    /**
     * Registers the plugin asynchronously on the registration thread pool.
     */
    @Override
    public void register()
    {
        if (pluginInfo == null)
        {
            LOGGER.error("register() Pluginfo is null. Register Label :  " + label);
            return;
        }
        RegisterPluginThread registerPluginThread = new RegisterPluginThread(pluginInfo, label);
        threadExecutor.submit(registerPluginThread);
    }
    
    /**
     * Rereads the file on each call, replacing pluginInfo and any value given through
     * setPluginInfo.
     */
    public void getDriverInfo()
    {
        pluginInfo = JsonConfigUtil.readJsonConfig(pluginFilePath, DriverInfo.class);
        if (pluginInfo == null)
        {
            LOGGER.error("Get register file failed. Register Label :  " + label);
            return;
        }
        LOGGER.info("Get register connector info: " + pluginInfo.getTypeId());
        // Example: prefix "/rest/{typeId}/v1" with type id "x" becomes "/rest/x/v1"; a null or
        // empty prefix becomes null.
        String prefixUrl = genUrlByConf(pluginInfo.getUrlPrefix(), pluginInfo.getTypeId());
        pluginInfo.setUrlPrefix(prefixUrl);
        String ipAddress = AppUtil.getInstance().getProcessIRAddress();
        String port = AppUtil.getInstance().getProcessLocalPort();
        pluginInfo.setInstanceIp(ipAddress);
        pluginInfo.setInstancePort(port);
        // Replaces whatever dependency list the file held with one naming only this plugin's own
        // type id.
        List<String> dependencyEnableTypeIdList = new ArrayList<String>();
        dependencyEnableTypeIdList.add(pluginInfo.getTypeId());
        pluginInfo.setDependencyEnableTypeId(dependencyEnableTypeIdList);
        pluginInfo.setPartitionName(AppUtil.getInstance().getProcessName());
        pluginInfo.setNodeId(NodelistParseUtil.getNodeId());
    }
    
    /**
     * Generates a url by replacing the {placeholders} of the configured url in order.
     * 
     * @param confUrl url template
     * @param args  values for the placeholders
     * @return generated url
     */
    public static String genUrlByConf(String confUrl, String... args)
    {
        if (StringUtils.isEmpty(confUrl))
        {
            return null;
        }
        // NFKC folds compatibility forms, e.g. fullwidth braces become ASCII braces, so such
        // placeholders are still found; the output is built from the normalized text.
        String normalizedConfUrl = Normalizer.normalize(confUrl, Normalizer.Form.NFKC);
        int index = 0;
        String findStr = null;
        int findIndex = 0;
        StringBuffer sb = new StringBuffer(normalizedConfUrl);
        // A placeholder is a brace pair with no '/' or brace inside. Example: "/a/{typeId}/b" with
        // "x" gives "/a/x/b".
        Pattern pattern = Pattern.compile("\\{[^/{}]+\\}");
        Matcher matcher = pattern.matcher(normalizedConfUrl);
        // Stops when either placeholders or args run out: "/{a}/{b}" with only "x" gives "/x/{b}",
        // and surplus args are ignored.
        while (matcher.find() && index < args.length)
        {
            findStr = matcher.group();
            // Searches the buffer for the first remaining copy of the placeholder text instead of
            // using the matcher's position, so "{a}/{a}" with "x" and "y" still gives "x/y".
            findIndex = sb.indexOf(findStr);
            sb.replace(findIndex, findIndex + findStr.length(), args[index++]);
        }
        return sb.toString();
    }
}
