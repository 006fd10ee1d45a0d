package com.huawei.ies.south.common.journal;

/**
 * Subclasses supply the primary-language and second-language log texts.
 */
public abstract class AbstartLog{
    /**
     * 获取源日志信息
     * 
     * @return 结果
     */
    protected abstract String getSource();

    /**
     * 获取第二语言日志信息
     * 
     * @return 结果
     */
    protected abstract String getSourceSecond();
}
