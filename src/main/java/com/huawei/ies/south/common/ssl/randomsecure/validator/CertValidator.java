package com.huawei.ies.south.common.ssl.randomsecure.validator;

import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;
import com.huawei.cloudsop.snb.util.RegexUtil;
import com.huawei.ies.south.common.ssl.randomsecure.constant.CertConstant;

public class CertValidator {
    private static final SouthLog LOG = SouthLogFactory.getLogger(CertValidator.class);

    /**
     * 检查密钥库是否是JKS 或者 PKCS12格式
     *
     * @param storeType 密钥库类型
     * @return boolean
     */
    public static boolean checkStoreType(String storeType) {
        // Only the two store types named in the pattern, JKS and PKCS12, are accepted; null is not.
        return storeType != null && RegexUtil.match(CertConstant.STORETYPE,storeType);
    }
}
