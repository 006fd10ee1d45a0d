/*
 * Pairs each outcome with an eight-digit string code and an English message, which getCode and
 * getMsg read back.
 */
package com.huawei.cloudsop.snb.response;

/**
 * 运行结果枚举类
 */
public enum ResultEnum
{
    /**
     * SUCCESS is all zeros, the failures run from 01000001 to 01000008 in order, and
     * UNKNOWN_IMPLEMENTS_INTERFACE stands apart with 10000000. The codes are strings, so leading
     * zeros are kept as written.
     */
    SUCCESS("00000000", "SUCCESS"), NO_TEMPLDATE("01000001",
            "Template was not found."), ERROR_OCCURED_BY_3RD("01000002",
            "Error occur by 3rd system."), ERROR_CONVERT_TEMPLATE("01000003",
            "Error occur by template convertor."), ERROR_PARAMETER("01000004",
            "Parameter error."), UNKNOWN_EXCEPTION("01000005", "Unknown exception."), ERROR_REGION_INFO(
            "01000006", "Get region info failed"), COMMUNICATION_EXCEPTION("01000007",
            "Communication exception."), INTERFACE_RETURN_EXCEPTION("01000008",
            "Interface return exception."), UNKNOWN_IMPLEMENTS_INTERFACE("10000000",
            "Unimplements interface.");

    private String code;
    
    private String msg;
    
    private ResultEnum(String code, String msg)
    {
        this.code = code;
        this.msg = msg;
    }

    public String getCode()
    {
        return this.code;
    }

    public String getMsg()
    {
        return this.msg;
    }
}
