/*
 * Stand-in for the platform SDK audit log: the detail texts in both languages that every log
 * type carries; the log is sent to the audit service as JSON (its getters).
 */
package com.huawei.bsp.biz.audit.model;

public abstract class AuditLog {
    private String detail;

    private String detailSecond;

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
