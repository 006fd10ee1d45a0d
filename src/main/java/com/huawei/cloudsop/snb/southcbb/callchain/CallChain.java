/*
 * Copies a result code, description and result into the current call-chain tracker's extended
 * info, and does nothing when no tracker is current.
 */
package com.huawei.cloudsop.snb.southcbb.callchain;

import com.huawei.talc.api.TrackerFactory;

public class CallChain {
    public static void getCallChainRecord(String resultCode,String resultDesc, String result){
        if(TrackerFactory.getCurrentTracker()!=null){
            TrackerFactory.getCurrentTracker().appendExtInfo("resultCode", resultCode);
            TrackerFactory.getCurrentTracker().appendExtInfo("resultDesc", resultDesc);
            TrackerFactory.getCurrentTracker().appendExtInfo("result", result);
        }
    }
}
