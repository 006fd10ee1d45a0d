/*
 * Classifies an error by its cause. Each constant carries a fixed int code, from 0 to 5 in
 * declaration order, that getValue returns for use outside the enum.
 */
package com.huawei.cloudsop.snb.response;

/**
 * Error类型
 */
public enum ErrorType
{
    /**
     * ROA异常。
     */
    ROA_EXFRAME_EXCEPTION(0),
    
    /**
     * 参数错误。
     * 参数非法, 参数缺失等场景
     */
    PARAMETER_INVALID(1),
   /**
    * 需要重试
    */
    ACCEPT_RETRY(2),
   /**
    * 第三方错误
    */
   THIRD_SYS_EXCEPTION(3),
   /**
    * 数据库访问异常
    */
   DB_EXCEPTION(4),
    /**
     * 内部异常。
     * 其他未知异常
     */
    INTERNAL_EXCEPTION(5)
    ;
    
    private int value;
    
    private ErrorType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
