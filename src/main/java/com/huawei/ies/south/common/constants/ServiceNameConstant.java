package com.huawei.ies.south.common.constants;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

/**
 * @desc: 依赖服务列表<br/>
 */
public class ServiceNameConstant 
{
    /**
     * access RCAccessConfigWebsite网站服务
     */
    public static final String  RCACCESSCONFIGWEBSITE = "RCAccessConfigWebsite";
    
    /**
     * accessConfig生命周期网站服务
     */
    public static final String  RCPLUGINLIFECYCLEWEBSITE = "RCPluginLifeCycleWebsite";
    
    /**
     * accessConfig的服务名称
     */
    public static final String  RCACCESSCONFIGSERVICE = "RCAccessConfigService";
    
    /**
     * 生命周期管理的服务名称
     */
    public static final String  RCPLUGINLIFECYCLESERVICE = "RCPluginLifeCycleService";
    
    /**
     * RCSAP的服务名称
     */
    public static final String  RCSAPSERVICE = "RCSAPService";
    
    /**
     * 插件路由管理的服务名称
     */
    public static final String RCPLUGINROUTERMGRSERVICE = "RCPluginRouterMgrService";
    
    /**
     * REST连接器的服务名称
     */
    public static final String  RESTCONNECTORSERVICE = "RESTConnectorService";
    
    /**
     * SNMP连接器的服务名称
     */
    public static final String  SNMPCONNECTORSERVICE = "SNMPConnectorService"; 
    
    /**
     * NETCONF连接器的服务名称
     */
    public static final String  NETCONFCONNECTORSERVICE = "NETCONFConnectorService";
    
    /**
     * RCLVS的服务名称
     */
    public static final String  RCLVSSERVICE = "RCLVSService";

    /**
     * DRIVER的服务名称
     */
    public static final String  DRIVER_SERVICE = "Driver";

    /**
     * 当前应用的服务名称
     */
    public static final String SERVICE_NAME  = DefaultEnvUtil.getAppName();   
}
