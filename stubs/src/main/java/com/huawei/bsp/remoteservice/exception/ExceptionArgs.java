/*
 * Stand-in for the platform SDK exception texts: description, reason, detail and advice, each
 * an empty array until set.
 */
package com.huawei.bsp.remoteservice.exception;

public class ExceptionArgs {
    private String[] descArgs = new String[0];

    private String[] reasonArgs = new String[0];

    private String[] detailArgs = new String[0];

    private String[] adviceArgs = new String[0];

    public String[] getDescArgs() {
        return descArgs;
    }

    public void setDescArgs(String[] descArgs) {
        this.descArgs = descArgs;
    }

    public String[] getReasonArgs() {
        return reasonArgs;
    }

    public void setReasonArgs(String[] reasonArgs) {
        this.reasonArgs = reasonArgs;
    }

    public String[] getDetailArgs() {
        return detailArgs;
    }

    public void setDetailArgs(String[] detailArgs) {
        this.detailArgs = detailArgs;
    }

    public String[] getAdviceArgs() {
        return adviceArgs;
    }

    public void setAdviceArgs(String[] adviceArgs) {
        this.adviceArgs = adviceArgs;
    }
}
