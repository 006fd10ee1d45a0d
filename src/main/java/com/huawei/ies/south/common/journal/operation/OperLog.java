/*
 * Concrete operation-log builder whose source texts are set at construction; with the one-argument
 * constructor the second-language source stays null.
 */
package com.huawei.ies.south.common.journal.operation;

public class OperLog extends AbstartOperationLog
{

    String source = null;

    String sourceSecond;

    public OperLog(String source)
    {
        this.source = source;
    }

    public OperLog(String source, String sourceSecond)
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
