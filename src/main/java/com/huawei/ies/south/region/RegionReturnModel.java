/*
 * Envelope for a region query: string return code, error message and a list of regions. Any check
 * of the code against success is left to callers.
 */
package com.huawei.ies.south.region;

import java.util.List;

/**
 * 区域查询的应答：返回码、错误信息和区域列表
 */
public class RegionReturnModel {
    /**
     * 返回码，成功为 "00000000"
     */
    private String retCode;

    /**
     * 错误信息
     */
    private String errorMsg;

    /**
     * 区域列表
     */
    private List<RegionResponseModel> data;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Null when the response has no data, not an empty list.
     */
    public List<RegionResponseModel> getData() {
        return data;
    }

    public void setData(List<RegionResponseModel> data) {
        this.data = data;
    }
}
