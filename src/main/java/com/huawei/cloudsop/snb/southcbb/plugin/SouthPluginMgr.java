/*
 * Declares the single operation a plugin manager exposes: registering its plugin.
 */
package com.huawei.cloudsop.snb.southcbb.plugin;

public interface SouthPluginMgr
{
    
    void register();
}
