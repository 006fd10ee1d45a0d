/*
 * Concrete security-log builder that holds the source text and the optional second-language source
 * given to its constructor, which createInstance reads through the overridden getters.
 */
package com.huawei.ies.south.common.journal.security;

/**
 * 该类主要写安全日志
 */

public class ScyLog extends AbstractSecurityLog
{
    String source = null;

    String sourceSecond;

    public ScyLog(String source)
    {
        this.source = source;
    }

    public ScyLog(String source, String sourceSecond)
    {
        this.source = source;
        this.sourceSecond = sourceSecond;
    }

    @Override
    protected String getSource()
    {
        return source;
    }

    @Override
    public String getSourceSecond()
    {
        return sourceSecond;
    }
}
