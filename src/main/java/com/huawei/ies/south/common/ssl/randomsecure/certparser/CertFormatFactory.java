/*
 * Maps a file format string to the shared manager that handles it: keystore types go to StoreMgr,
 * PEM and DER go to PemMgr, and any other value yields null instead of an exception.
 */
package com.huawei.ies.south.common.ssl.randomsecure.certparser;

import com.huawei.ies.south.common.ssl.randomsecure.certparser.inf.ICertFormat;
import com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant;
import com.huawei.ies.south.common.ssl.randomsecure.validator.CertValidator;

/**
 * 证书格式处理的工厂类
 */
public final class CertFormatFactory {

    private CertFormatFactory() {
    }

    /**
     * 根据文件格式获取处理对象
     *
     * @param fileFormat 文件格式
     * @return 对应的处理对象，不支持的格式返回null
     */
    public static ICertFormat getCertFormatMgrWithoutEx(String fileFormat) {
        ICertFormat certFormatMgr = null;
        if (CertValidator.checkStoreType(fileFormat)) {
            certFormatMgr = StoreMgr.getInstance();
        } else if (CertConstant.PEMTYPE.equals(fileFormat) || CertConstant.DERTYPE.equals(fileFormat)) {
            // DER input uses the same manager as PEM.
            certFormatMgr = PemMgr.getInstance();
        }
        return certFormatMgr;
    }

}
