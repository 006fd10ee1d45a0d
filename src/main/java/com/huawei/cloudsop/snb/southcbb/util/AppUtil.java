/*
 * Singleton that looks up this process's name through AppVersionUtil and passes it on to get the
 * process's IR address IP and its local port; it keeps no state beyond the AppVersionUtil instance
 * fetched at construction.
 */
package com.huawei.cloudsop.snb.southcbb.util;

import com.huawei.bsp.deploy.model.IpPortPair;
import com.huawei.bsp.deploy.util.AppVersionUtil;

public final class AppUtil
{
    private static AppUtil inst = new AppUtil();
    
    private AppVersionUtil appVersionUtil = AppVersionUtil.getInstance();
    
    private AppUtil() {}
    
    public static AppUtil getInstance()
    {
        return inst;
    }
    
    public String getProcessIRAddress()
    {
        String processName = getProcessName();
        IpPortPair bspIpPortPair = this.appVersionUtil.getProcessIRAddress(processName);
        // A missing address pair yields null instead of an exception.
        if (null == bspIpPortPair) {
            return null;
        }
        return bspIpPortPair.getIp();
    }
    
    public String getProcessLocalPort()
    {
        return this.appVersionUtil.getProcessLocalPort(getProcessName());
    }
    
    public String getProcessName()
    {
        return AppVersionUtil.getProcessName();
    }
}
