/*
 * Holds a pair of audit log detail texts, one in the primary language and one in a second
 * language, set together by the two-argument constructor or separately through setters.
 */
package com.huawei.ies.south.common.journal;

public class AuditLogDetailUtil {
    private String detail;

    private String detailSecond;

    /**
     * Both texts stay null until they are set.
     */
    public AuditLogDetailUtil() {
        super();
    }

    /**
     * 构造函数
     *
     * @param detail 详细信息
     * @param detailSecond 第二语言详细信息
     */
    public AuditLogDetailUtil(String detail, String detailSecond) {
        super();
        this.detail = detail;
        this.detailSecond = detailSecond;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailSecond() {
        return detailSecond;
    }

    public void setDetailSecond(String detailSecond) {
        this.detailSecond = detailSecond;
    }
}
