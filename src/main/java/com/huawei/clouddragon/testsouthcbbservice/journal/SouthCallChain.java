/*
 * Writes a call's result code, description and result into the current tracker's extension info,
 * and does nothing when the thread has no tracker.
 */
package com.huawei.clouddragon.testsouthcbbservice.journal;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.snb.sdk.utils.trace.TraceResultEnum;
import com.huawei.talc.api.TrackerFactory;

public class SouthCallChain {

    /**
     * 错误码，错误描述
     */
    public static   void getCallChainRecord(String code,String message,String result ){
        if(TrackerFactory.getCurrentTracker() != null){
            TrackerFactory.getCurrentTracker().appendExtInfo("resultCode", code);
            TrackerFactory.getCurrentTracker().appendExtInfo("resultDesc", message);
            TrackerFactory.getCurrentTracker().appendExtInfo("result", result);
        }
    }

    /**
     * 错误码，错误描述
     */
    public static   void getCallChainWithServiceException(ServiceException serviceException, String resultDesc ){
        // The code comes from the exception's id and the result is fixed to the ERROR code, so
        // callers supply only the description.
        if(TrackerFactory.getCurrentTracker() != null){
            TrackerFactory.getCurrentTracker().appendExtInfo("resultCode", serviceException.getId());
            TrackerFactory.getCurrentTracker().appendExtInfo("resultDesc", resultDesc);
            TrackerFactory.getCurrentTracker().appendExtInfo("result", TraceResultEnum.ERROR.getCode());
        }
    }
}
