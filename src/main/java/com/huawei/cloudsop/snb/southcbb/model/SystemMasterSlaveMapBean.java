/*
 * Jackson-bound bean holding an instance id, a slave IP, a master/slave status and a strategy,
 * each read from and written to the JSON property of the same name; unknown properties in the
 * input are skipped rather than failing the read.
 */
package com.huawei.cloudsop.snb.southcbb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemMasterSlaveMapBean
{
    @JsonProperty("instanceId")
    @Valid
    private long instanceId = 0;
    
    @JsonProperty("slaveIp")
    @Valid
    private String slaveIp = null;
    
    @JsonProperty("masterSlaveStatus")
    @Valid
    private String masterSlaveStatus = null;
    
    @JsonProperty("strategy")
    @Valid
    private String strategy = null;
    
    public long getInstanceId()
    {
        return instanceId;
    }
    
    public void setInstanceId(long instanceId)
    {
        this.instanceId = instanceId;
    }
    
    public String getSlaveIp()
    {
        return slaveIp;
    }
    
    public void setSlaveIp(String slaveIp)
    {
        this.slaveIp = slaveIp;
    }
    
    public String getMasterSlaveStatus()
    {
        return masterSlaveStatus;
    }
    
    public void setMasterSlaveStatus(String masterSlaveStatus)
    {
        this.masterSlaveStatus = masterSlaveStatus;
    }
    
    public String getStrategy()
    {
        return strategy;
    }
    
    public void setStrategy(String strategy)
    {
        this.strategy = strategy;
    }
    
}
