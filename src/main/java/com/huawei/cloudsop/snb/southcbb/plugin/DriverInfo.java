/*
 * Jackson-mapped bean describing one driver. It holds the driver's type ID and URL prefix, the
 * instance IP and port, the type IDs it depends on, a partition name and a node ID. The class
 * comment says it is read from the driver file and completed with the instance address before
 * registration. Every field is plain and settable.
 */
package com.huawei.cloudsop.snb.southcbb.plugin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 驱动注册信息：从驱动配置文件读取，补齐实例地址后注册到驱动路由。
 * Unknown JSON properties are skipped, because the driver file is read with a plain ObjectMapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverInfo
{
    /**
     * Type ID of the driver itself; dependencyEnableTypeId lists the type IDs of other drivers.
     */
    private String typeId;
    
    private String urlPrefix;
    
    /**
     * Instance address as text; nothing here checks that it is a valid IP literal.
     */
    private String instanceIp;
    
    /**
     * Kept as a String, so no numeric parse or range check happens in this class.
     */
    private String instancePort;
    
    /**
     * Stays null when the JSON omits the property, rather than becoming an empty list.
     */
    private List<String> dependencyEnableTypeId;
    
    private String partitionName;
    
    private String nodeId;
    
    public String getTypeId()
    {
        return typeId;
    }
    
    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }
    
    public String getUrlPrefix()
    {
        return urlPrefix;
    }
    
    public void setUrlPrefix(String urlPrefix)
    {
        this.urlPrefix = urlPrefix;
    }
    
    public String getInstanceIp()
    {
        return instanceIp;
    }
    
    public void setInstanceIp(String instanceIp)
    {
        this.instanceIp = instanceIp;
    }
    
    public String getInstancePort()
    {
        return instancePort;
    }
    
    public void setInstancePort(String instancePort)
    {
        this.instancePort = instancePort;
    }
    
    public List<String> getDependencyEnableTypeId()
    {
        return dependencyEnableTypeId;
    }
    
    public void setDependencyEnableTypeId(List<String> dependencyEnableTypeId)
    {
        this.dependencyEnableTypeId = dependencyEnableTypeId;
    }
    
    public String getPartitionName()
    {
        return partitionName;
    }
    
    public void setPartitionName(String partitionName)
    {
        this.partitionName = partitionName;
    }
    
    public String getNodeId()
    {
        return nodeId;
    }
    
    public void setNodeId(String nodeId)
    {
        this.nodeId = nodeId;
    }
}
