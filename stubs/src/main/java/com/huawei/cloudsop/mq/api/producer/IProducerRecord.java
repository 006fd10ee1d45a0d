/*
 * Stand-in for the platform message bus SDK: a record to send, its topic and its value.
 */
package com.huawei.cloudsop.mq.api.producer;

public interface IProducerRecord<K, V> {
    String topic();

    V value();
}
