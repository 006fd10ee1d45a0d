/*
 * Carries a certificate list result: a last label, a service id and an array of CertInfo entries,
 * read and written through plain accessors.
 */
package com.huawei.ies.south.common.ssl.model;

/**
 *  证书返回人对象
 */

public class CertsResponse {
    private String lastLabel;
    private String serviceId;
    private CertInfo[] certs;
    
    public String getLastLabel() {
        return lastLabel;
    }
    
    public String getServiceId() {
        return serviceId;
    }
    
    /**
     * Returns the stored array reference itself, which is null until set.
     */
    public CertInfo[] getCerts() {
        return certs;
    }
    
    public void setLastLabel(String lastLabel) {
        this.lastLabel = lastLabel;
    }
    
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
    
    public void setCerts(CertInfo[] certs) {
        this.certs = certs;
    }
}
