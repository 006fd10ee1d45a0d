/*
 * Keeps a static list of PubFileProcessor instances and runs every matching one over a published
 * file set. It reports SUCCESS_CODE only if each matching processor returned it. All methods lock
 * on the class, so registration cannot interleave with a run.
 */
package com.huawei.clouddragon.testsouthcbbservice.pub;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PubManager {
    public static final String SUCCESS_CODE = "00000000";
    public static final String PUB_INNER_ERROR = "00101096";
    private static PubManager instance = new PubManager();
    private static List<PubFileProcessor> processorList = new ArrayList<>();

    public static synchronized PubManager getInstance() {
        return instance;
    }

    public static synchronized void registerProcessor(PubFileProcessor processor) {
        processorList.add(processor);
    }

    public static synchronized String processPubFiles(PubFilesCBBModel pubFiles) {
        String innerPubErrCode = SUCCESS_CODE;
        boolean bResult = true;
        for (PubFileProcessor pubFileProcessor : processorList) {
            if (pubFileProcessor.isMatch(pubFiles)) {
                innerPubErrCode = pubFileProcessor.process(pubFiles);
                // Any one failure keeps the result false; with no matching processor the result
                // stays SUCCESS_CODE.
                bResult &= StringUtils.equals(innerPubErrCode, SUCCESS_CODE);
            }
        }
        return bResult ? SUCCESS_CODE : PUB_INNER_ERROR;
    }
}
