/*
 * Callback contract for handling a batch of messages, each given as string key-value pairs.
 */
package com.huawei.ies.south.common.messsage;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface ProcessMessages {

    /**
     * 对于符合要求的消息进行处理
     * @param dataList 消息列表
     * @return 处理结果
     */
    boolean performBusinessAfterMgssage(List<Map<String, String>> dataList);
}
