/*
 * Contract for a step that checks whether a published file set applies, then processes it.
 */
package com.huawei.clouddragon.testsouthcbbservice.pub;

public interface PubFileProcessor {
	boolean isMatch(PubFilesCBBModel pubFiles);
	String process(PubFilesCBBModel pubFiles);
}
