/*
 * Stand-in for the platform SDK exception helper: builds a ServiceException with an id, the
 * description as its message, and the description, reason and advice as its exception args.
 */
package com.huawei.cloudsop.snb.sdk.utils;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.bsp.remoteservice.exception.ServiceException;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static ServiceException getServiceException(String id, String desc, String reason, String advice) {
        ExceptionArgs args = new ExceptionArgs();
        args.setDescArgs(new String[] {desc});
        args.setReasonArgs(new String[] {reason});
        args.setAdviceArgs(new String[] {advice});
        ServiceException exception = new ServiceException(id, desc);
        exception.setExceptionArgs(args);
        return exception;
    }
}
