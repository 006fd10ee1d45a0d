/*
 * Writes a standard error line for a failed parameter check, naming the parameter, its value, an
 * error code and message, and the current trace id.
 */
package com.huawei.clouddragon.testsouthcbbservice.log;

import com.huawei.talc.impl.TalcMgr;
import com.huawei.talc.impl.TalcThreadCtxExchange;

import org.eclipse.jetty.util.StringUtil;

public class SouthLogStandard {
    
    public static void paramCheckErrLog(String parName,String parValue,String errCode,String errMsg,SouthLog log) {
        // Appending "" turns a null trace id into the text "null".
        String traceId = ((TalcThreadCtxExchange) TalcMgr.getInstance().getThreadLocal().get()).getTraceID()+""; 
        String errorCode = errCode;
        // A blank or null errCode is replaced by a fixed default code.
        if (StringUtil.isBlank(errorCode)) {
            errorCode = "00101002";
        }
        log.error("Parameter check error, error type: PARAMETER_INVALID, param name: {}, value: {}, error code: {}, error message: {}, traceID:{}"
                ,new String[]{parName
                ,parValue
                ,errorCode
                ,errMsg
                ,traceId});
    }
}
