/*
 * Data carrier for one certificate record as exchanged in JSON: identity, type and format, store
 * and key passwords, issuer and validity, content, status fields and tenant. Jackson reads and
 * writes the fields directly, ignores getters and setters, and skips unknown properties. Lombok
 * generates the accessors, equals, hashCode, toString and the no-argument constructor.
 */
package com.huawei.ies.south.common.ssl.randomsecure.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 *  响应返回对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@NoArgsConstructor
@Accessors(fluent = false)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class CertBean {
    
    /**
     * Every text field starts as null, so a property absent from the JSON stays null.
     */
    @Valid
    @JsonProperty("certId")
    private String certId = null;
    
    @Valid
    @JsonProperty("certName")
    private String certName = null;
    
    @Valid
    @JsonProperty("serialNumber")
    private String serialNumber = null;
    
    @Valid
    @JsonProperty("certType")
    private String certType = null;
    
    @Valid
    @JsonProperty("fileFormat")
    private String fileFormat = null;
    
    /**
     * The store password travels here as a String, whereas CertFile exposes its passwords as char
     * arrays.
     */
    @Valid
    @JsonProperty("storePass")
    private String storePass = null;
    
    @Valid
    @JsonProperty("keyPass")
    private String keyPass = null;
    
    @Valid
    @JsonProperty("keyType")
    private String keyType = null;
    
    @Valid
    @JsonProperty("issuedBy")
    private String issuedBy = null;
    
    @Valid
    @JsonProperty("issuedTo")
    private String issuedTo = null;
    
    @Valid
    @JsonProperty("validFrom")
    private String validFrom = null;
    
    @Valid
    @JsonProperty("validTo")
    private String validTo = null;
    
    @Valid
    @JsonProperty("certUpdate")
    private String certUpdate = null;
    
    @Valid
    @JsonProperty("content")
    private String content = null;
    
    @Valid
    @JsonProperty("remark")
    private String remark = null;
    
    /**
     * Mapped from the snake_case JSON name default_status, while the other properties keep their
     * camelCase field names. An absent value leaves 0.
     */
    @Valid
    @JsonProperty("default_status")
    private int defaultStatus = 0;
    
    /**
     * Numeric like defaultStatus, so a missing certSource reads as 0 rather than null.
     */
    @Valid
    @JsonProperty("certSource")
    private int certSource = 0;
    
    @Valid
    @JsonProperty("certFingerprint")
    private String certFingerprint = null;
    
    @Valid
    @JsonProperty("tenantId")
    private String tenantId = null;
    
    @Valid
    @JsonProperty("certUnionHash")
    private String certUnionHash = null;
    
    @Valid
    @JsonProperty("secureStatus")
    private String secureStatus = null;

}
