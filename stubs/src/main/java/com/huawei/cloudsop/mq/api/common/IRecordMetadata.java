/*
 * Stand-in for the platform message bus SDK: where the bus put a sent record, its topic and its
 * offset in that topic.
 */
package com.huawei.cloudsop.mq.api.common;

public interface IRecordMetadata {
    String topic();

    long offset();
}
