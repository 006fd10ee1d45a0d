/*
 * Caches one CommunicationParamBean with its creation time and reports it stale once more than the
 * lifetime has passed, 60 s by default; setExpired ignores values of 1000 ms or less, and the
 * start time never changes after construction.
 */
package com.huawei.cloudsop.snb.southcbb.router;

public final class CommParamCacheEntity
{
    private static final long TIMEOUT = 60000L;
    
    private long expired = TIMEOUT;
    
    private CommunicationParamBean value = null;
    
    private long lastTime = 0L;
    
    public CommParamCacheEntity(CommunicationParamBean value)
    {
        this.value = value;
        this.lastTime = System.currentTimeMillis();
    }
    
    public void setExpired(long time)
    {
        if (time > 1000L) {
            this.expired = time;
        }
    }
    
    public CommunicationParamBean getValue()
    {
        return this.value;
    }
    
    public boolean isExpired()
    {
        long nowDt = System.currentTimeMillis();
        long cacheDt = this.lastTime + this.expired;
        return nowDt > cacheDt;
    }
}
